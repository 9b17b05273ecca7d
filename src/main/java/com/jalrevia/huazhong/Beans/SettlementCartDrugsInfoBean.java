/*
 * Declares a serializable type with no fields or methods, so its instances carry no data.
 */
package com.jalrevia.huazhong.Beans;

import java.io.Serializable;

public class SettlementCartDrugsInfoBean implements Serializable {
}

// Stand-in for the smarttop address selector (com.smarttop.library): a small built-in table of provinces, cities and counties by code.
package com.smarttop.library.db.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * A fixed table of four provinces with a few cities and counties and no streets stands in for the
 * library's full area data, so getStreet never finds a name here.
 */
public class AddressDictManager {
    /** code, name, parent code ("0" for provinces). */
    private static final String[][] TABLE = {
            {"110000", "北京市", "0"},
            {"110100", "北京市", "110000"},
            {"110101", "东城区", "110100"}, {"110102", "西城区", "110100"}, {"110105", "朝阳区", "110100"},
            {"420000", "湖北省", "0"},
            {"420100", "武汉市", "420000"},
            {"420102", "江岸区", "420100"}, {"420103", "江汉区", "420100"}, {"420106", "武昌区", "420100"},
            {"420500", "宜昌市", "420000"},
            {"420502", "西陵区", "420500"}, {"420503", "伍家岗区", "420500"},
            {"440000", "广东省", "0"},
            {"440100", "广州市", "440000"},
            {"440104", "越秀区", "440100"}, {"440106", "天河区", "440100"},
            {"440300", "深圳市", "440000"},
            {"440304", "福田区", "440300"}, {"440305", "南山区", "440300"},
            {"540000", "西藏自治区", "0"},
            {"540100", "拉萨市", "540000"},
            {"540102", "城关区", "540100"},
    };

    /** Rows {code, name} under the given parent code ("0" for provinces). */
    public List<String[]> getChildren(String parentCode) {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : TABLE) {
            if (row[2].equals(parentCode)) {
                rows.add(new String[]{row[0], row[1]});
            }
        }
        return rows;
    }

    private String name(String code) {
        for (String[] row : TABLE) {
            if (row[0].equals(code)) {
                return row[1];
            }
        }
        return "";
    }

    public String getProvince(String code) {
        return name(code);
    }

    public String getCity(String code) {
        return name(code);
    }

    public String getCounty(String code) {
        return name(code);
    }

    public String getStreet(String code) {
        return name(code);
    }
}

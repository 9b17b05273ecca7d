/*
 * Holds one province name, which is fixed at construction because no setter exists.
 */
package com.jalrevia.huazhong.Beans;

public class ProvinceBean {
    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

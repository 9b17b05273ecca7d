// Stand-in for the smarttop address selector (com.smarttop.library): one picked area level (code and name).
package com.smarttop.library.bean;

public class Province {
    public String code;
    public String name;

    public Province(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

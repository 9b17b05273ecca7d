// Stand-in for the smarttop address selector (com.smarttop.library): one picked area level (code and name).
package com.smarttop.library.bean;

public class County {
    public String code;
    public String name;

    public County(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

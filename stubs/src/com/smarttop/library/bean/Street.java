// Stand-in for the smarttop address selector (com.smarttop.library): one picked area level (code and name).
package com.smarttop.library.bean;

public class Street {
    public String code;
    public String name;

    public Street(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

// Stand-in for the smarttop address selector (com.smarttop.library): one picked area level (code and name).
package com.smarttop.library.bean;

public class City {
    public String code;
    public String name;

    public City(String code, String name) {
        this.code = code;
        this.name = name;
    }
}

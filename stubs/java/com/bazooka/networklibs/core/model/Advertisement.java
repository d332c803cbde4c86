// Stand-in for the maker's network library: the cross-promotion ad that the server sends, with
// the country (local) where it is shown.
package com.bazooka.networklibs.core.model;

public class Advertisement {
    private String name;
    private String packageName;
    private String icon;
    private String banner;
    private String local;

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    @Override
    public String toString() {
        return "Advertisement{name=" + name + ", packageName=" + packageName + ", icon=" + icon
                + ", banner=" + banner + ", local=" + local + "}";
    }
}

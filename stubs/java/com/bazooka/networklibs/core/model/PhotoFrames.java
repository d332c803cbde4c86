// Stand-in for the maker's network library: a category of photo frames on the server, in the
// folder that holds frame1.png to frame<totalImage>.png.
package com.bazooka.networklibs.core.model;

import java.io.Serializable;

public class PhotoFrames implements Serializable {
    private String folder;
    private int totalImage;
    private String name;
    private String icon;

    public String getFolder() {
        return folder;
    }

    public int getTotalImage() {
        return totalImage;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}

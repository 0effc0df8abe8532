// Stand-in for the host's bead config: the slot id and the icon image of one bead.
package com.yy.mobile.liveapi.necklace;

public class BeadsConfig {
    private final BeadsId id;
    private String img;

    public BeadsConfig(BeadsId id) {
        this.id = id;
    }

    public BeadsId getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}

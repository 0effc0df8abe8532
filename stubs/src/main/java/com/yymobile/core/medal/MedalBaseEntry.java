// Stand-in for the host's MedalBaseEntry: one medal of a chat line; its note is the placeholder
// text the renderer replaces with the medal image.
package com.yymobile.core.medal;

public class MedalBaseEntry {
    public int priority;
    public int subProiorty;
    private int parserType;
    private String note = "";

    public int getParserType() {
        return parserType;
    }

    public void setParserType(int parserType) {
        this.parserType = parserType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}

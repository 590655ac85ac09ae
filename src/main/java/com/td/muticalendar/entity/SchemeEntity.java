/*
 * Serializable record of one scheduled item with type, title, content, start, end and hint times,
 * address, tags, people and hint settings. Its accessors only read and write fields, with no
 * validation, so any value is stored as given, including an end time earlier than the start time.
 */
package com.td.muticalendar.entity;

import java.io.Serializable;
import java.util.List;

public class SchemeEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes; package-private access does not stop serialization from using it.
     */
    static final long serialVersionUID = 42L;
    /**
     * A boxed Long, so an entity can have no id (null), unlike the primitive long time fields,
     * which default to 0.
     */
    private Long id;
    private int schemeType;
    private String schemeTitle;
    private String schemeContent;
    private long schemeStarttime;
    private long schemeEndtime;
    private long schemeHinttime;
    private String schemeAddress;

    /**
     * The tag and people lists are set only through their setters, are stored by reference, and
     * stay null until then.
     */
    private List<TagList.TagBean> schemeTag;
    private List<CommonBean> schemePeople;
    private boolean hint;
    private int hintType;
    /**
     * Kept separately from the long schemeHinttime, and the class never derives either one from
     * the other.
     */
    private String hintTime;

    public String getHintTime() {
        return hintTime;
    }

    public void setHintTime(String hintTime) {
        this.hintTime = hintTime;
    }

    public SchemeEntity() {
    }

    /**
     * Sets every field except schemeTag and schemePeople, which remain null, so code iterating
     * them must set them or null-check them first.
     */
    public SchemeEntity(Long id, boolean hint, int schemeType, String schemeTitle, String schemeContent, long schemeStarttime, long schemeEndtime, long schemeHinttime, String schemeAddress, int hintType, String hintTime) {
        this.id = id;
        this.hint = hint;
        this.schemeType = schemeType;
        this.schemeTitle = schemeTitle;
        this.schemeContent = schemeContent;
        this.schemeStarttime = schemeStarttime;
        this.schemeEndtime = schemeEndtime;
        this.schemeHinttime = schemeHinttime;
        this.schemeAddress = schemeAddress;
        this.hintType = hintType;
        this.hintTime = hintTime;
    }

    public boolean isHint() {
        return hint;
    }

    public void setHint(boolean hint) {
        this.hint = hint;
    }

    public int getHintType() {
        return hintType;
    }

    public void setHintType(int hintType) {
        this.hintType = hintType;
    }

    public int getSchemeType() {
        return schemeType;
    }

    public void setSchemeType(int schemeType) {
        this.schemeType = schemeType;
    }

    public String getSchemeTitle() {
        return schemeTitle;
    }

    public void setSchemeTitle(String schemeTitle) {
        this.schemeTitle = schemeTitle;
    }

    public String getSchemeContent() {
        return schemeContent;
    }

    public void setSchemeContent(String schemeContent) {
        this.schemeContent = schemeContent;
    }

    public long getSchemeStarttime() {
        return schemeStarttime;
    }

    public void setSchemeStarttime(long schemeStarttime) {
        this.schemeStarttime = schemeStarttime;
    }

    public long getSchemeEndtime() {
        return schemeEndtime;
    }

    public void setSchemeEndtime(long schemeEndtime) {
        this.schemeEndtime = schemeEndtime;
    }

    public String getSchemeAddress() {
        return schemeAddress;
    }

    public void setSchemeAddress(String schemeAddress) {
        this.schemeAddress = schemeAddress;
    }

    public List<TagList.TagBean> getSchemeTag() {
        return schemeTag;
    }

    public void setSchemeTag(List<TagList.TagBean> schemeTag) {
        this.schemeTag = schemeTag;
    }

    public List<CommonBean> getSchemePeople() {
        return schemePeople;
    }

    public void setSchemePeople(List<CommonBean> schemePeople) {
        this.schemePeople = schemePeople;
    }

    public long getSchemeHinttime() {
        return schemeHinttime;
    }

    public void setSchemeHinttime(long schemeHinttime) {
        this.schemeHinttime = schemeHinttime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the same field as isHint, so the two accessors always agree.
     */
    public boolean getHint() {
        return this.hint;
    }
}

/*
 * Mirrors one product category object from a JSON response, with Gson binding each field to the
 * key in its @SerializedName. The nested image and _links objects map onto ImageData and
 * LinksData, and the rest are scalars.
 */
package com.ixdevan.models.api.responses.categories;

import com.google.gson.annotations.SerializedName;
import com.ixdevan.models.api.ImageData;
import com.ixdevan.models.api.responses.LinksData;

public class ProductCategory {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    /**
     * A missing parent key leaves this int at 0, the same value an explicit 0 gives, so the two
     * cannot be told apart.
     */
    @SerializedName("parent")
    private int parent;

    @SerializedName("description")
    private String description;

    @SerializedName("display")
    private String display;

    /**
     * Null when the response omits image or sends it as JSON null.
     */
    @SerializedName("image")
    private ImageData imageData;

    /**
     * Ints default to 0 when absent, so a missing menu_order or count reads as 0.
     */
    @SerializedName("menu_order")
    private int menuOrder;

    @SerializedName("count")
    private int count;

    /**
     * The underscore key is matched literally through the annotation.
     */
    @SerializedName("_links")
    private LinksData linksData;

    /**
     * Gson can build instances through this no-arg constructor before it fills fields by
     * reflection.
     */
    public ProductCategory() {

    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplay() {
        return display;
    }

    public int getId() {
        return id;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public LinksData getLinksData() {
        return linksData;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    public String getName() {
        return name;
    }

    public int getParent() {
        return parent;
    }

    public String getSlug() {
        return slug;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageData(ImageData imageData) {
        this.imageData = imageData;
    }

    public void setLinksData(LinksData linksData) {
        this.linksData = linksData;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }
}

/*
 * Holds one product record as decoded from JSON by Gson and passed between Android components
 * through Parceler. @SerializedName binds each private field to a snake_case JSON key, and @Expose
 * marks it for Gson's expose-only mode. Product$$Parcelable reads and writes the same fields by
 * name through reflection, so field names and types are part of that layout. Every scalar is boxed
 * or a String, so a missing JSON key stays null instead of becoming 0 or false. The accessors only
 * get and set fields, without validation or copying.
 */
package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class Product {

    /**
     * Boxed Integer: the wrapper encodes null as -1 and a value as 1 followed by the int, so a
     * missing id round-trips as null.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("permalink")
    @Expose
    private String permalink;
    /**
     * Dates stay as the raw JSON strings; nothing here parses them or checks their format.
     */
    @SerializedName("date_created")
    @Expose
    private String dateCreated;
    @SerializedName("date_modified")
    @Expose
    private String dateModified;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Boolean flags are boxed, so absent, true and false are three distinct states that survive
     * both JSON decoding and parceling.
     */
    @SerializedName("featured")
    @Expose
    private Boolean featured;
    @SerializedName("catalog_visibility")
    @Expose
    private String catalogVisibility;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("sku")
    @Expose
    private String sku;
    /**
     * Prices are Strings exactly as received, so any arithmetic requires the caller to parse them
     * first.
     */
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("regular_price")
    @Expose
    private String regularPrice;
    @SerializedName("sale_price")
    @Expose
    private String salePrice;
    @SerializedName("date_on_sale_from")
    @Expose
    private String dateOnSaleFrom;
    @SerializedName("date_on_sale_to")
    @Expose
    private String dateOnSaleTo;
    @SerializedName("price_html")
    @Expose
    private String priceHtml;
    @SerializedName("on_sale")
    @Expose
    private Boolean onSale;
    @SerializedName("purchasable")
    @Expose
    private Boolean purchasable;
    @SerializedName("total_sales")
    @Expose
    private Integer totalSales;
    @SerializedName("virtual")
    @Expose
    private Boolean virtual;
    @SerializedName("downloadable")
    @Expose
    private Boolean downloadable;
    /**
     * Lists start as null rather than empty, so a response without this key leaves null, and the
     * wrapper then writes a count of -1 instead of 0.
     */
    @SerializedName("downloads")
    @Expose
    private List<String> downloads = null;
    @SerializedName("download_limit")
    @Expose
    private Integer downloadLimit;
    @SerializedName("download_expiry")
    @Expose
    private Integer downloadExpiry;
    @SerializedName("download_type")
    @Expose
    private String downloadType;
    @SerializedName("external_url")
    @Expose
    private String externalUrl;
    @SerializedName("button_text")
    @Expose
    private String buttonText;
    @SerializedName("tax_status")
    @Expose
    private String taxStatus;
    @SerializedName("tax_class")
    @Expose
    private String taxClass;
    @SerializedName("manage_stock")
    @Expose
    private Boolean manageStock;
    /**
     * Stock quantity is a String, not an Integer, so the wrapper writes it with writeString rather
     * than the marker-and-int layout.
     */
    @SerializedName("stock_quantity")
    @Expose
    private String stockQuantity;
    @SerializedName("in_stock")
    @Expose
    private Boolean inStock;
    @SerializedName("backorders")
    @Expose
    private String backorders;
    @SerializedName("backorders_allowed")
    @Expose
    private Boolean backordersAllowed;
    @SerializedName("backordered")
    @Expose
    private Boolean backordered;
    @SerializedName("sold_individually")
    @Expose
    private Boolean soldIndividually;
    @SerializedName("weight")
    @Expose
    private String weight;
    /**
     * A nested object parceled by its own wrapper, which shares the identity map with this
     * Product.
     */
    @SerializedName("dimensions")
    @Expose
    private Dimensions dimensions;
    @SerializedName("shipping_required")
    @Expose
    private Boolean shippingRequired;
    @SerializedName("shipping_taxable")
    @Expose
    private Boolean shippingTaxable;
    @SerializedName("shipping_class")
    @Expose
    private String shippingClass;
    @SerializedName("shipping_class_id")
    @Expose
    private Integer shippingClassId;
    @SerializedName("reviews_allowed")
    @Expose
    private Boolean reviewsAllowed;
    @SerializedName("average_rating")
    @Expose
    private String averageRating;
    @SerializedName("rating_count")
    @Expose
    private Integer ratingCount;
    /**
     * relatedIds holds Integers while upsellIds and crossSellIds hold Strings. The wrapper follows
     * these element types, writing a marker before each Integer but bare strings, so changing a
     * type means changing both the read and write loops.
     */
    @SerializedName("related_ids")
    @Expose
    private List<Integer> relatedIds = null;
    @SerializedName("upsell_ids")
    @Expose
    private List<String> upsellIds = null;
    @SerializedName("cross_sell_ids")
    @Expose
    private List<String> crossSellIds = null;
    @SerializedName("parent_id")
    @Expose
    private Integer parentId;
    @SerializedName("purchase_note")
    @Expose
    private String purchaseNote;
    /**
     * Object lists such as categories, tags and images are each parceled element by element by the
     * element type's wrapper.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = null;
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = null;
    @SerializedName("images")
    @Expose
    private List<Image> images = null;
    @SerializedName("attributes")
    @Expose
    private List<Attribute> attributes = null;
    @SerializedName("default_attributes")
    @Expose
    private List<Attribute> defaultAttributes = null;
    @SerializedName("variations")
    @Expose
    private List<Variation> variations = null;
    @SerializedName("grouped_products")
    @Expose
    private List<String> groupedProducts = null;
    @SerializedName("menu_order")
    @Expose
    private Integer menuOrder;
    /**
     * The JSON key has a leading underscore, while the wrapper uses the Java field name without
     * it.
     */
    @SerializedName("_links")
    @Expose
    private Links links;

    /**
     * Getters return the stored reference itself, so a caller that changes a returned list changes
     * this Product's list.
     */
    public List<Attribute> getAttributes() {
        return attributes;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public Boolean getBackordered() {
        return backordered;
    }

    public String getBackorders() {
        return backorders;
    }

    public Boolean getBackordersAllowed() {
        return backordersAllowed;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCatalogVisibility() {
        return catalogVisibility;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<String> getCrossSellIds() {
        return crossSellIds;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDateOnSaleFrom() {
        return dateOnSaleFrom;
    }

    public String getDateOnSaleTo() {
        return dateOnSaleTo;
    }

    public List<Attribute> getDefaultAttributes() {
        return defaultAttributes;
    }

    public String getDescription() {
        return description;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public Integer getDownloadExpiry() {
        return downloadExpiry;
    }

    public Integer getDownloadLimit() {
        return downloadLimit;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public Boolean getDownloadable() {
        return downloadable;
    }

    public List<String> getDownloads() {
        return downloads;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public List<String> getGroupedProducts() {
        return groupedProducts;
    }

    /**
     * May return null when the key was absent; unboxing the result to int then throws
     * NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Boolean getters can return null; using the result directly as a condition unboxes it and
     * throws on null.
     */
    public Boolean getInStock() {
        return inStock;
    }

    public Links getLinks() {
        return links;
    }

    public Boolean getManageStock() {
        return manageStock;
    }

    public Integer getMenuOrder() {
        return menuOrder;
    }

    public String getName() {
        return name;
    }

    public Boolean getOnSale() {
        return onSale;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceHtml() {
        return priceHtml;
    }

    public Boolean getPurchasable() {
        return purchasable;
    }

    public String getPurchaseNote() {
        return purchaseNote;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    /**
     * Elements may be null, because the wrapper keeps null entries when parceling.
     */
    public List<Integer> getRelatedIds() {
        return relatedIds;
    }

    public Boolean getReviewsAllowed() {
        return reviewsAllowed;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getShippingClass() {
        return shippingClass;
    }

    public Integer getShippingClassId() {
        return shippingClassId;
    }

    public Boolean getShippingRequired() {
        return shippingRequired;
    }

    public Boolean getShippingTaxable() {
        return shippingTaxable;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSku() {
        return sku;
    }

    public String getSlug() {
        return slug;
    }

    public Boolean getSoldIndividually() {
        return soldIndividually;
    }

    public String getStatus() {
        return status;
    }

    public String getStockQuantity() {
        return stockQuantity;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getTaxClass() {
        return taxClass;
    }

    public String getTaxStatus() {
        return taxStatus;
    }

    public Integer getTotalSales() {
        return totalSales;
    }

    public String getType() {
        return type;
    }

    public List<String> getUpsellIds() {
        return upsellIds;
    }

    public List<Variation> getVariations() {
        return variations;
    }

    public Boolean getVirtual() {
        return virtual;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Setters store the argument as given, including null or the caller's own list object, with no
     * copy or check.
     */
    public void setAttributes(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public void setBackordered(Boolean backordered) {
        this.backordered = backordered;
    }

    public void setBackorders(String backorders) {
        this.backorders = backorders;
    }

    public void setBackordersAllowed(Boolean backordersAllowed) {
        this.backordersAllowed = backordersAllowed;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCatalogVisibility(String catalogVisibility) {
        this.catalogVisibility = catalogVisibility;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setCrossSellIds(List<String> crossSellIds) {
        this.crossSellIds = crossSellIds;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateOnSaleFrom(String dateOnSaleFrom) {
        this.dateOnSaleFrom = dateOnSaleFrom;
    }

    public void setDateOnSaleTo(String dateOnSaleTo) {
        this.dateOnSaleTo = dateOnSaleTo;
    }

    public void setDefaultAttributes(List<Attribute> defaultAttributes) {
        this.defaultAttributes = defaultAttributes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDimensions(Dimensions dimensions) {
        this.dimensions = dimensions;
    }

    public void setDownloadExpiry(Integer downloadExpiry) {
        this.downloadExpiry = downloadExpiry;
    }

    public void setDownloadLimit(Integer downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public void setDownloadable(Boolean downloadable) {
        this.downloadable = downloadable;
    }

    public void setDownloads(List<String> downloads) {
        this.downloads = downloads;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public void setGroupedProducts(List<String> groupedProducts) {
        this.groupedProducts = groupedProducts;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setInStock(Boolean inStock) {
        this.inStock = inStock;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

    public void setManageStock(Boolean manageStock) {
        this.manageStock = manageStock;
    }

    public void setMenuOrder(Integer menuOrder) {
        this.menuOrder = menuOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSale(Boolean onSale) {
        this.onSale = onSale;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceHtml(String priceHtml) {
        this.priceHtml = priceHtml;
    }

    public void setPurchasable(Boolean purchasable) {
        this.purchasable = purchasable;
    }

    public void setPurchaseNote(String purchaseNote) {
        this.purchaseNote = purchaseNote;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    /**
     * The wrapper casts each element to Integer when writing, so a list holding any other type
     * fails with ClassCastException during parceling, not here.
     */
    public void setRelatedIds(List<Integer> relatedIds) {
        this.relatedIds = relatedIds;
    }

    public void setReviewsAllowed(Boolean reviewsAllowed) {
        this.reviewsAllowed = reviewsAllowed;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setShippingClass(String shippingClass) {
        this.shippingClass = shippingClass;
    }

    public void setShippingClassId(Integer shippingClassId) {
        this.shippingClassId = shippingClassId;
    }

    public void setShippingRequired(Boolean shippingRequired) {
        this.shippingRequired = shippingRequired;
    }

    public void setShippingTaxable(Boolean shippingTaxable) {
        this.shippingTaxable = shippingTaxable;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setSoldIndividually(Boolean soldIndividually) {
        this.soldIndividually = soldIndividually;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public void setTaxClass(String taxClass) {
        this.taxClass = taxClass;
    }

    public void setTaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public void setTotalSales(Integer totalSales) {
        this.totalSales = totalSales;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Each element is cast to String when parceled, and null entries are passed straight to
     * writeString.
     */
    public void setUpsellIds(List<String> upsellIds) {
        this.upsellIds = upsellIds;
    }

    /**
     * Each element is later cast to Variation and handed to that type's wrapper with the shared
     * identity map.
     */
    public void setVariations(List<Variation> variations) {
        this.variations = variations;
    }

    public void setVirtual(Boolean virtual) {
        this.virtual = virtual;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

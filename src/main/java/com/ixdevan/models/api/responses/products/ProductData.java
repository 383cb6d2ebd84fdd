/*
 * Holds one product record read from a JSON API response, with each private field bound by its
 * @SerializedName to a snake_case key so that Gson fills the fields by reflection without calling
 * the setters. Nested values map onto other model types: dimensions to DimensionData, _links to
 * LinksData, and arrays to ArrayList fields of categories, tags, images, attributes and more.
 * Getters return the stored values and references as they are, and setters overwrite them with no
 * checks, so the same object can also be built or altered by hand.
 */
package com.ixdevan.models.api.responses.products;

import com.google.gson.annotations.SerializedName;
import com.ixdevan.models.api.ImageData;
import com.ixdevan.models.api.responses.LinksData;
import com.ixdevan.models.api.responses.categories.Category;
import com.ixdevan.models.api.responses.orders.TagsData;

import java.util.ArrayList;

/**
 * Keys missing from the JSON leave Java defaults: null for strings, lists and objects, 0 for ints
 * and false for booleans, so a missing "total_sales" reads as 0 just like a real zero and a
 * missing "featured" reads as false.
 */
public class ProductData {

    /**
     * Stays 0 when the key is absent, so an id of 0 may only mean the response carried none.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("slug")
    private String slug;
    @SerializedName("permalink")
    private String permalink;
    /**
     * Both dates are kept as the raw text from the response and are not parsed here, so any
     * comparison or ordering of them is left to the caller.
     */
    @SerializedName("date_created")
    private String dateCreated;
    @SerializedName("date_modified")
    private String dateModified;
    @SerializedName("type")
    private String type;
    @SerializedName("status")
    private String status;
    /**
     * The Java field name differs from the JSON key; Gson reads the annotation value "featured",
     * so renaming the field keeps the mapping while editing the annotation breaks it, and the same
     * holds for every is-prefixed boolean below.
     */
    @SerializedName("featured")
    private boolean isFeatured;
    @SerializedName("catalog_visibility")
    private String catalogVisibility;
    /**
     * Stored exactly as received, with no escaping or trimming, so any markup in it passes through
     * unchanged to whoever displays it.
     */
    @SerializedName("description")
    private String description;
    @SerializedName("short_description")
    private String shortDescription;
    @SerializedName("sku")
    private String sku;
    /**
     * All price values stay as strings, as the response sends them; arithmetic needs parsing
     * first, for example new BigDecimal("19.99"), and a null check for an absent key.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("regular_price")
    private String regularPrice;
    @SerializedName("sale_price")
    private String salePrice;
    @SerializedName("date_on_sale_from")
    private String dateOnSaleFrom;
    @SerializedName("date_on_sale_to")
    private String dateOnSaleTo;
    /**
     * Text from the "price_html" key, kept separate from the plain price strings above and stored
     * without parsing or escaping.
     */
    @SerializedName("price_html")
    private String pricehtml;
    @SerializedName("on_sale")
    private boolean isOnSale;
    @SerializedName("purchasable")
    private boolean isPurchasable;
    /**
     * A JSON null here leaves the field at 0, because Gson skips assigning null to a primitive
     * field.
     */
    @SerializedName("total_sales")
    private int totalSales;
    @SerializedName("virtual")
    private boolean isVirtual;
    @SerializedName("downloadable")
    private boolean isDownloadable;
    /**
     * Gson builds an ArrayList of DownloadData from the "downloads" array; an absent key leaves
     * this null rather than an empty list, so check for null before iterating.
     */
    @SerializedName("downloads")
    private ArrayList<DownloadData> downloadList;
    /**
     * Limit and expiry are plain ints, so an absent key and an explicit 0 both read as 0.
     */
    @SerializedName("download_limit")
    private int downloadLimit;
    @SerializedName("download_expiry")
    private int downloadExpiry;
    @SerializedName("download_type")
    private String downloadType;
    @SerializedName("external_url")
    private String externalUrl;
    @SerializedName("button_text")
    private String buttonText;
    @SerializedName("tax_status")
    private String taxStatus;
    @SerializedName("tax_class")
    private String tax_class;
    @SerializedName("manage_stock")
    private boolean isManageStock;
    /**
     * Declared as String although the key may carry a number: Gson's string adapter reads a JSON
     * number such as 25 as the text "25", and a JSON null as null.
     */
    @SerializedName("stock_quantity")
    private String stockQuantity;
    @SerializedName("in_stock")
    private boolean isInStock;
    /**
     * Three separate keys describe backorders: this text setting plus the two boolean flags below,
     * and nothing here keeps them consistent with each other.
     */
    @SerializedName("backorders")
    private String backOrders;
    @SerializedName("backorders_allowed")
    private boolean isBackOrdersAllowed;
    @SerializedName("backordered")
    private boolean isBackOrdered;
    @SerializedName("sold_individually")
    private boolean isSoldIndividually;
    @SerializedName("weight")
    private String weight;
    /**
     * Nested object mapped to DimensionData; null whenever the response omits "dimensions".
     */
    @SerializedName("dimensions")
    private DimensionData dimensionData;
    @SerializedName("shipping_required")
    private boolean isShippingRequired;
    @SerializedName("shipping_taxable")
    private boolean isShippingTaxable;
    @SerializedName("shipping_class")
    private String shippingClass;
    /**
     * The class appears twice, once as text and once as this numeric id, and the two are set
     * independently.
     */
    @SerializedName("shipping_class_id")
    private int shippingClassId;
    @SerializedName("reviews_allowed")
    private boolean isReviewsAllowed;
    /**
     * The rating arrives as text and stays a string, while the count beside it is an int that
     * defaults to 0.
     */
    @SerializedName("average_rating")
    private String averageRating;
    @SerializedName("rating_count")
    private int ratingCount;

    /**
     * Elements are boxed Integers, so a null entry in the JSON array survives as null, and
     * unboxing it into an int would throw a NullPointerException.
     */
    @SerializedName("related_ids")
    private ArrayList<Integer> relatedIds;
    /**
     * Each entry is read as a JSON object into an UpsellIdsData, unlike related_ids whose entries
     * are plain Integers; the cross-sell list below works the same way with CrosSellIds.
     */
    @SerializedName("upsell_ids")
    private ArrayList<UpsellIdsData> upsellIdsList;
    @SerializedName("cross_sell_ids")
    private ArrayList<CrosSellIds> crosSellIdList;
    /**
     * A JSON null or an absent key both leave this at 0.
     */
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("purchase_note")
    private String purchaseNote;
    /**
     * The field name is singular but holds the whole "categories" array as a list of Category
     * objects.
     */
    @SerializedName("categories")
    private ArrayList<Category> category;
    @SerializedName("tags")
    private ArrayList<TagsData> tagsList;
    @SerializedName("images")
    private ArrayList<ImageData> imageList;
    @SerializedName("attributes")
    private ArrayList<AttributeData> attributeList;
    /**
     * Reuses AttributeData as its element type, so attributes and default attributes share one
     * model class.
     */
    @SerializedName("default_attributes")
    private ArrayList<AttributeData> defaultAttributeList;
    @SerializedName("variations")
    private ArrayList<VariationData> variationList;
    @SerializedName("grouped_products")
    private ArrayList<GroupedProductData> groupedProductList;
    @SerializedName("menu_order")
    private int menuOrder;
    /**
     * The leading underscore exists only in the annotation value, so the Java name stays linksData
     * while the JSON key is "_links".
     */
    @SerializedName("_links")
    private LinksData linksData;

    /**
     * Each getter returns the stored field with no conversion, default substitution or null check.
     */
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public boolean isFeatured() {
        return isFeatured;
    }

    public String getCatalogVisibility() {
        return catalogVisibility;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Returns the raw price text or null; no numeric conversion happens here.
     */
    public String getPrice() {
        return price;
    }

    public String getRegularPrice() {
        return regularPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getDateOnSaleFrom() {
        return dateOnSaleFrom;
    }

    public String getDateOnSaleTo() {
        return dateOnSaleTo;
    }

    public String getPricehtml() {
        return pricehtml;
    }

    public boolean isOnSale() {
        return isOnSale;
    }

    public boolean isPurchasable() {
        return isPurchasable;
    }

    public int getTotalSales() {
        return totalSales;
    }

    public boolean isVirtual() {
        return isVirtual;
    }

    public boolean isDownloadable() {
        return isDownloadable;
    }

    /**
     * Returns the live list rather than a copy, so adding or removing entries through it changes
     * this object's state.
     */
    public ArrayList<DownloadData> getDownloadList() {
        return downloadList;
    }

    public int getDownloadLimit() {
        return downloadLimit;
    }

    public int getDownloadExpiry() {
        return downloadExpiry;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTaxStatus() {
        return taxStatus;
    }

    public String getTax_class() {
        return tax_class;
    }

    public boolean isManageStock() {
        return isManageStock;
    }

    /**
     * Returns the stock count as text or null; a caller parses it, so Integer.parseInt("25") gives
     * 25, while null makes it throw.
     */
    public String getStockQuantity() {
        return stockQuantity;
    }

    public boolean isInStock() {
        return isInStock;
    }

    public String getBackOrders() {
        return backOrders;
    }

    public boolean isBackOrdersAllowed() {
        return isBackOrdersAllowed;
    }

    public boolean isBackOrdered() {
        return isBackOrdered;
    }

    public boolean isSoldIndividually() {
        return isSoldIndividually;
    }

    public String getWeight() {
        return weight;
    }

    public DimensionData getDimensionData() {
        return dimensionData;
    }

    public boolean isShippingRequired() {
        return isShippingRequired;
    }

    public boolean isShippingTaxable() {
        return isShippingTaxable;
    }

    public String getShippingClass() {
        return shippingClass;
    }

    public int getShippingClassId() {
        return shippingClassId;
    }

    public boolean isReviewsAllowed() {
        return isReviewsAllowed;
    }

    public String getAverageRating() {
        return averageRating;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    /**
     * Returns the stored list itself: null when the key was absent and empty when the JSON array
     * was empty.
     */
    public ArrayList<Integer> getRelatedIds() {
        return relatedIds;
    }

    public ArrayList<UpsellIdsData> getUpsellIdsList() {
        return upsellIdsList;
    }

    public ArrayList<CrosSellIds> getCrosSellIdList() {
        return crosSellIdList;
    }

    public int getParentId() {
        return parentId;
    }

    public String getPurchaseNote() {
        return purchaseNote;
    }

    /**
     * Returns the full list of Category objects despite the singular method name.
     */
    public ArrayList<Category> getCategory() {
        return category;
    }

    public ArrayList<TagsData> getTagsList() {
        return tagsList;
    }

    /**
     * As with every list getter here, the returned list is the stored one, so changes made through
     * it show up in later calls.
     */
    public ArrayList<ImageData> getImageList() {
        return imageList;
    }

    public ArrayList<AttributeData> getAttributeList() {
        return attributeList;
    }

    public ArrayList<AttributeData> getDefaultAttributeList() {
        return defaultAttributeList;
    }

    public ArrayList<VariationData> getVariationList() {
        return variationList;
    }

    public ArrayList<GroupedProductData> getGroupedProductList() {
        return groupedProductList;
    }

    public int getMenuOrder() {
        return menuOrder;
    }

    /**
     * Returns the nested LinksData or null when "_links" was absent.
     */
    public LinksData getLinksData() {
        return linksData;
    }

    /**
     * Setters assign the field directly with no validation, so values set here are never checked
     * against the formats the response uses.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Assigns isFeatured; the setter drops the is prefix while the getter keeps it, and Gson uses
     * neither method.
     */
    public void setFeatured(boolean featured) {
        isFeatured = featured;
    }

    public void setCatalogVisibility(String catalogVisibility) {
        this.catalogVisibility = catalogVisibility;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Stores the given text unchanged, with no check that it parses as a number.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setRegularPrice(String regularPrice) {
        this.regularPrice = regularPrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public void setDateOnSaleFrom(String dateOnSaleFrom) {
        this.dateOnSaleFrom = dateOnSaleFrom;
    }

    public void setDateOnSaleTo(String dateOnSaleTo) {
        this.dateOnSaleTo = dateOnSaleTo;
    }

    public void setPricehtml(String pricehtml) {
        this.pricehtml = pricehtml;
    }

    public void setOnSale(boolean onSale) {
        isOnSale = onSale;
    }

    public void setPurchasable(boolean purchasable) {
        isPurchasable = purchasable;
    }

    public void setTotalSales(int totalSales) {
        this.totalSales = totalSales;
    }

    public void setVirtual(boolean Virtual) {
        isVirtual = Virtual;
    }

    public void setDownloadable(boolean downloadable) {
        isDownloadable = downloadable;
    }

    /**
     * Keeps a reference to the caller's list instead of copying it, so later changes the caller
     * makes to that list show through getDownloadList.
     */
    public void setDownloadList(ArrayList<DownloadData> downloadList) {
        this.downloadList = downloadList;
    }

    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
    }

    public void setDownloadExpiry(int downloadExpiry) {
        this.downloadExpiry = downloadExpiry;
    }

    public void setDownloadType(String downloadType) {
        this.downloadType = downloadType;
    }

    public void setExternalUrl(String externalUrl) {
        this.externalUrl = externalUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTaxStatus(String taxStatus) {
        this.taxStatus = taxStatus;
    }

    public void setTax_class(String tax_class) {
        this.tax_class = tax_class;
    }

    public void setManageStock(boolean manageStock) {
        isManageStock = manageStock;
    }

    /**
     * Accepts any text, including text that is not numeric, since nothing parses it here.
     */
    public void setStockQuantity(String stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public void setInStock(boolean inStock) {
        isInStock = inStock;
    }

    public void setBackOrders(String backOrders) {
        this.backOrders = backOrders;
    }

    public void setBackOrdersAllowed(boolean backOrdersAllowed) {
        isBackOrdersAllowed = backOrdersAllowed;
    }

    public void setBackOrdered(boolean backOrdered) {
        isBackOrdered = backOrdered;
    }

    public void setSoldIndividually(boolean soldIndividually) {
        isSoldIndividually = soldIndividually;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setDimensionData(DimensionData dimensionData) {
        this.dimensionData = dimensionData;
    }

    public void setShippingRequired(boolean shippingRequired) {
        isShippingRequired = shippingRequired;
    }

    public void setShippingTaxable(boolean shippingTaxable) {
        isShippingTaxable = shippingTaxable;
    }

    public void setShippingClass(String shippingClass) {
        this.shippingClass = shippingClass;
    }

    public void setShippingClassId(int shippingClassId) {
        this.shippingClassId = shippingClassId;
    }

    public void setReviewsAllowed(boolean reviewsAllowed) {
        isReviewsAllowed = reviewsAllowed;
    }

    public void setAverageRating(String averageRating) {
        this.averageRating = averageRating;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    /**
     * Stores the caller's list by reference; passing null makes getRelatedIds return null.
     */
    public void setRelatedIds(ArrayList<Integer> relatedIds) {
        this.relatedIds = relatedIds;
    }

    public void setUpsellIdsList(ArrayList<UpsellIdsData> upsellIdsList) {
        this.upsellIdsList = upsellIdsList;
    }

    public void setCrosSellIdList(ArrayList<CrosSellIds> crosSellIdList) {
        this.crosSellIdList = crosSellIdList;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setPurchaseNote(String purchaseNote) {
        this.purchaseNote = purchaseNote;
    }

    /**
     * Replaces the whole categories list at once; no single-category add method exists.
     */
    public void setCategory(ArrayList<Category> category) {
        this.category = category;
    }

    public void setTagsList(ArrayList<TagsData> tagsList) {
        this.tagsList = tagsList;
    }

    public void setImageList(ArrayList<ImageData> imageList) {
        this.imageList = imageList;
    }

    public void setAttributeList(ArrayList<AttributeData> attributeList) {
        this.attributeList = attributeList;
    }

    public void setDefaultAttributeList(ArrayList<AttributeData> defaultAttributeList) {
        this.defaultAttributeList = defaultAttributeList;
    }

    public void setVariationList(ArrayList<VariationData> variationList) {
        this.variationList = variationList;
    }

    public void setGroupedProductList(ArrayList<GroupedProductData> groupedProductList) {
        this.groupedProductList = groupedProductList;
    }

    public void setMenuOrder(int menuOrder) {
        this.menuOrder = menuOrder;
    }

    /**
     * Replaces the nested links object; passing null clears it.
     */
    public void setLinksData(LinksData linksData) {
        this.linksData = linksData;
    }
}

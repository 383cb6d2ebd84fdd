package com.ixdevan.model.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Plain model read from and written to JSON through the Gson field names below; the Parcel
 * annotation lets it travel between Android components through User$$Parcelable, which copies
 * every field listed here.
 */
@Parcel
public class User {

	/**
	 * Boxed so an absent "id" stays null rather than becoming 0; the parcel code writes a -1
	 * marker for null and restores it.
	 */
	@SerializedName("id")
	@Expose
	private Integer id;
	@SerializedName("date_created")
	@Expose
	private String dateCreated;
	@SerializedName("date_modified")
	@Expose
	private String dateModified;
	@SerializedName("email")
	@Expose
	private String email;
	@SerializedName("first_name")
	@Expose
	private String firstName;
	@SerializedName("last_name")
	@Expose
	private String lastName;
	@SerializedName("username")
	@Expose
	private String username;
	/**
	 * Carried through both JSON and the parcel as plain text, like every other string field here.
	 */
	@SerializedName("password")
	@Expose
	private String password;
	/**
	 * Nested objects are parceled by their own generated classes in a fixed position, so adding or
	 * reordering fields here must keep both sides of User$$Parcelable in the same order.
	 */
	@SerializedName("last_order")
	@Expose
	private Order lastOrder;
	/**
	 * Boxed so a missing count reads as null, not zero; see the null marker in the parcel code.
	 */
	@SerializedName("orders_count")
	@Expose
	private Integer ordersCount;
	/**
	 * Kept as a String, so no numeric parsing or rounding happens in this class.
	 */
	@SerializedName("total_spent")
	@Expose
	private String totalSpent;
	@SerializedName("avatar_url")
	@Expose
	private String avatarUrl;
	@SerializedName("billing")
	@Expose
	private Billing billing;
	@SerializedName("shipping")
	@Expose
	private Shipping shipping;
	/**
	 * The JSON key starts with an underscore, so the Java name differs from the serialized name.
	 */
	@SerializedName("_links")
	@Expose
	private Links links;

	/**
	 * 
	 * @return
	 *     The avatarUrl
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}

	/**
	 * 
	 * @return
	 *     The billing
	 */
	public Billing getBilling() {
		return billing;
	}

	/**
	 * 
	 * @return
	 *     The dateCreated
	 */
	public String getDateCreated() {
		return dateCreated;
	}

	/**
	 * 
	 * @return
	 *     The dateModified
	 */
	public String getDateModified() {
		return dateModified;
	}

	/**
	 * 
	 * @return
	 *     The email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * 
	 * @return
	 *     The firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * 
	 * @return
	 *     The id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * 
	 * @return
	 *     The lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * 
	 * @return
	 *     The lastOrder
	 */
	public Order getLastOrder() {
		return lastOrder;
	}

	/**
	 * 
	 * @return
	 *     The links
	 */
	public Links getLinks() {
		return links;
	}

	/**
	 * 
	 * @return
	 *     The ordersCount
	 */
	public Integer getOrdersCount() {
		return ordersCount;
	}

	/**
	 * 
	 * @return
	 *     The password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * 
	 * @return
	 *     The shipping
	 */
	public Shipping getShipping() {
		return shipping;
	}

	/**
	 * 
	 * @return
	 *     The totalSpent
	 */
	public String getTotalSpent() {
		return totalSpent;
	}

	/**
	 * 
	 * @return
	 *     The username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * 
	 * @param avatarUrl
	 *     The avatar_url
	 */
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	/**
	 * 
	 * @param billing
	 *     The billing
	 */
	public void setBilling(Billing billing) {
		this.billing = billing;
	}

	/**
	 * 
	 * @param dateCreated
	 *     The date_created
	 */
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * 
	 * @param dateModified
	 *     The date_modified
	 */
	public void setDateModified(String dateModified) {
		this.dateModified = dateModified;
	}

	/**
	 * 
	 * @param email
	 *     The email
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * 
	 * @param firstName
	 *     The first_name
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * 
	 * @param id
	 *     The id
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * 
	 * @param lastName
	 *     The last_name
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * 
	 * @param lastOrder
	 *     The last_order
	 */
	public void setLastOrder(Order lastOrder) {
		this.lastOrder = lastOrder;
	}

	/**
	 * 
	 * @param links
	 *     The _links
	 */
	public void setLinks(Links links) {
		this.links = links;
	}

	/**
	 * 
	 * @param ordersCount
	 *     The orders_count
	 */
	public void setOrdersCount(Integer ordersCount) {
		this.ordersCount = ordersCount;
	}

	/**
	 * 
	 * @param password
	 *     The password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 
	 * @param shipping
	 *     The shipping
	 */
	public void setShipping(Shipping shipping) {
		this.shipping = shipping;
	}

	/**
	 * 
	 * @param totalSpent
	 *     The total_spent
	 */
	public void setTotalSpent(String totalSpent) {
		this.totalSpent = totalSpent;
	}

	/**
	 * 
	 * @param username
	 *     The username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

}

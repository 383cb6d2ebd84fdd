/*
 * Adds nothing to BankModel and only gives bank-list replies their own type.
 */
package com.garrovo.my2c2psdk.model;

public class BankListResponse extends BankModel {

}

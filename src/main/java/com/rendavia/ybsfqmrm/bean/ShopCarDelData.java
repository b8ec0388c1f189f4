/*
 * Declares no fields or methods, so an instance carries no data at all.
 */
package com.rendavia.ybsfqmrm.bean;

public class ShopCarDelData {

}

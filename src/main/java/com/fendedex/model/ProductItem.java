/*
 * A public mutable holder whose fields stay null until the caller assigns them.
 */
package com.fendedex.model;

/**
 * 1:商店返回的产品项（本地化价格）
 */
public class ProductItem {
    public String productId;
    public String price;
    public String title;
}

/*
 * A mutable holder with three string fields, all null until assigned.
 */
package com.fendedex.model;

/**
 * 1:服务器配置的商品
 */
final class ProductInfo {
    String productId;
    String price;
    String title;
}

/*
 * toJson writes the three mutable fields under the same key names, and a null field is added as
 * JSON null.
 */
package com.fendedex.model;

import com.google.gson.JsonObject;

/**
 * 1:给游戏的产品JSON
 */
final class ProductJson {
    String productId;
    String price;
    String title;

    JsonObject toJson() {
        JsonObject jo = new JsonObject();
        jo.addProperty("productId", productId);
        jo.addProperty("price", price);
        jo.addProperty("title", title);
        return jo;
    }
}

/*
 * Callbacks for opening a product's details or its location.
 */
package com.dradavel.nearkart.search;

import com.dradavel.nearkart.search.dto.ProductDto;

public interface ProductListener {

    void openProductDetails(ProductDto productDto);
    void openLocation(ProductDto productDto);
}

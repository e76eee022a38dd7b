/*
 * Declares one callback that receives a CompanyDto from its caller.
 */
package com.dradavel.nearkart.listener;

import com.dradavel.nearkart.search.dto.CompanyDto;

public interface CompanyListInterface {
    void LaunchActivityForService(CompanyDto companyDto);
}

/*
 * Callback for an address list: pick an address, or act on a row position.
 */
package com.dradavel.nearkart.setting.listener;

import com.dradavel.nearkart.setting.dto.AddressDtoNew;

public interface AddressListener {

    void selectItem(AddressDtoNew address);

    void takeActions(int position);
}

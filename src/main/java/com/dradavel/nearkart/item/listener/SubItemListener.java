/*
 * Callback for sub-item choices: a radio selection comes with a position, clearing takes only the
 * entry, and a checkbox selection adds a boolean.
 */
package com.dradavel.nearkart.item.listener;

import com.dradavel.nearkart.item.dto.SubItemSelectDto;

public interface SubItemListener {

    void radioSelection(SubItemSelectDto dto, int pos);
    void clearRadioSelection(SubItemSelectDto dto);

    void checkboxSelection(SubItemSelectDto dto, boolean types, int pos);
}

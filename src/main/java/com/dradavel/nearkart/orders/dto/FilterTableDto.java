/*
 * Holds one table for a filter list: its number, a separate code and an int status, each stored
 * and returned as given with no checks.
 */
package com.dradavel.nearkart.orders.dto;

public class FilterTableDto {

    private int status;
    private String tableCode;
    private String tableNo;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getTableNo() {
        return tableNo;
    }

    public void setTableNo(String tableNo) {
        this.tableNo = tableNo;
    }
}

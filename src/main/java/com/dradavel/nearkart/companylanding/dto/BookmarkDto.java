/*
 * Plain data holder for one bookmarked business branch, with a company name, branch name, code,
 * logo, short name, address line and status. Each field is only stored and returned, with no
 * checks and Java's defaults (null for strings, 0 for ints) until set.
 */
package com.dradavel.nearkart.companylanding.dto;

public class BookmarkDto {

    private String addressLine1;
    /**
     * The branch code is a primitive int, so a branch code that was never set reads as 0, not
     * null.
     */
    private int branchCode;
    private String branchLogo;
    private String branchName;
    private String companyName;
    private String shortName;
    private int status;

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public int getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(int branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchLogo() {
        return branchLogo;
    }

    public void setBranchLogo(String branchLogo) {
        this.branchLogo = branchLogo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

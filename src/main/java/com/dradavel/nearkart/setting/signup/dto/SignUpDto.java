/*
 * A mutable holder for the values gathered during sign-up, with a getter and a setter per field
 * and no checks. It is not Serializable; it survives rotation as SignUpActivity's retained
 * non-configuration object rather than through a Bundle.
 */
package com.dradavel.nearkart.setting.signup.dto;

/**
 * What the sign-up steps collect, kept by SignUpActivity across its fragments.
 */
public class SignUpDto {

    private String displayName;
    private String emailId;
    private String mobileIsd;
    private String mobileNumber;
    private String otp;
    /**
     * Starts at 0, and every String field starts at null. A step that reads a value before an
     * earlier step has set it gets 0 or null.
     */
    private int otpRequired;
    private String password;
    private String profilePicture;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getMobileIsd() {
        return mobileIsd;
    }

    public void setMobileIsd(String mobileIsd) {
        this.mobileIsd = mobileIsd;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public int getOtpRequired() {
        return otpRequired;
    }

    public void setOtpRequired(int otpRequired) {
        this.otpRequired = otpRequired;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}

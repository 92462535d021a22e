/*
 * Data holder for one monthly package: a name plus nine text details, each with a getter and
 * setter. MonthlyPackageAdapter shows the name as the title. It joins the non-empty details as the
 * second line, in field order from member to extra3.
 */
package model;

public class MonthlyPackage {

    private String packageName;
    private String member;
    private String maxSuit;
    private String washType;
    private String fancySuit;
    private String time;
    /**
     * The price is text, not a number, so it is shown exactly as stored and takes no part in any
     * arithmetic.
     */
    private String price;
    /**
     * Optional extras; a null or empty one is simply left out of the list row.
     */
    private String extra1;
    private String extra2;
    private String extra3;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMaxSuit() {
        return maxSuit;
    }

    public void setMaxSuit(String maxSuit) {
        this.maxSuit = maxSuit;
    }

    public String getWashType() {
        return washType;
    }

    public void setWashType(String washType) {
        this.washType = washType;
    }

    public String getFancySuit() {
        return fancySuit;
    }

    public void setFancySuit(String fancySuit) {
        this.fancySuit = fancySuit;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}

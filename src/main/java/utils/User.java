/*
 * Stores a user id and phone number in static fields shared globally.
 */
package utils;

public class User {
    static public String userId, phoneNumber;
}

/*
 * Provides one static reference to the Firebase Realtime Database root, obtained when the class
 * loads.
 */
package utils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class Database {

    static public DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();

}

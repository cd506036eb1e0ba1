/*
 * Rebuilds a GoogleSignInAccount from a Parcel made of tagged fields. validateHeader gives the
 * position where this object's data ends, and the loop reads one field header at a time until it
 * reaches that position. Fields may appear in any order. Ids 1 to 12 fill local variables, unknown
 * ids are skipped, and a field absent from the parcel keeps its null or zero default. The
 * collected values then go to the account constructor in its own argument order.
 */
package parcel.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import parcelreader.ParcelUtils;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is an absolute data position, and it bounds both the loop and the final check.
        int end = ParcelUtils.validateHeader(parcel);
        int id = 0;
        String idTokenA = null;
        String idTokenB = null;
        String email = null;
        String displayName = null;
        Uri photo = null;
        String serverAuthCodeA = null;
        String serverAuthCodeB = null;
        ArrayList scopes = null;
        String familyNameHolder = null;
        String givenNameHolder = null;
        long timestamp = 0;
        while (parcel.dataPosition() < end) {
            // The whole header int is passed to each read helper, which uses it to read or skip
            // exactly that field's payload.
            int size2 = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) size2) {
                case 1:
                    id = ParcelUtils.readInt(parcel, size2);
                    break;
                case 2:
                    idTokenA = ParcelUtils.readString(parcel, size2);
                    break;
                case 3:
                    idTokenB = ParcelUtils.readString(parcel, size2);
                    break;
                case 4:
                    email = ParcelUtils.readString(parcel, size2);
                    break;
                case 5:
                    displayName = ParcelUtils.readString(parcel, size2);
                    break;
                case 6:
                    // The Uri is rebuilt through its own CREATOR rather than read as a plain
                    // value.
                    photo = ParcelUtils.readParcelable(parcel, size2, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCodeA = ParcelUtils.readString(parcel, size2);
                    break;
                case 8:
                    // Id 8 is the only long field; it sits at the eighth constructor argument,
                    // between the values from ids 7 and 9.
                    timestamp = ParcelUtils.readLong(parcel, size2);
                    break;
                case 9:
                    serverAuthCodeB = ParcelUtils.readString(parcel, size2);
                    break;
                case 10:
                    // Scopes come back as a list of Scope objects built by Scope.CREATOR; without
                    // id 10 the list stays null.
                    scopes = ParcelUtils.readTypedList(parcel, size2, Scope.CREATOR);
                    break;
                case 11:
                    givenNameHolder = ParcelUtils.readString(parcel, size2);
                    break;
                case 12:
                    familyNameHolder = ParcelUtils.readString(parcel, size2);
                    break;
                default:
                    // Skipping by header keeps the loop aligned when the parcel carries fields
                    // this reader does not know.
                    ParcelUtils.skipField(parcel, size2);
                    break;
            }
        }
        // The check uses the same end from validateHeader and runs only after every field has been
        // consumed.
        ParcelUtils.ensureAtEnd(parcel, end);
        // Id 11 feeds the eleventh argument and id 12 the twelfth, whatever the variable names
        // suggest.
        return new GoogleSignInAccount(id, idTokenA, idTokenB, email, displayName, photo, serverAuthCodeA, timestamp, serverAuthCodeB, scopes, givenNameHolder, familyNameHolder);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed as GoogleSignInAccount[], so callers can cast the result to that
        // array type.
        return new GoogleSignInAccount[size];
    }
}

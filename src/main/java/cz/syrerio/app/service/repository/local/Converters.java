/*
 * Lets Room store complex fields in single columns. Each pair turns a model object or list into
 * Gson JSON text and back, and Date is stored as a millisecond Long. Room picks the converter
 * whose parameter and return types match the field and the column. Every call builds a new Gson
 * with default settings, so reading and writing always use the same format.
 */
package cz.syrerio.app.service.repository.local;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.syrerio.app.service.model.AppUser;
import cz.syrerio.app.service.model.appdata.Advertisement;
import cz.syrerio.app.service.model.appdata.NotificationRegion;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.model.custom.rodinnepasy.RodinnePasyBranch;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasBranch;
import cz.syrerio.app.service.model.custom.seniorpas.SeniorPasIZS;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class Converters {

    @TypeConverter
    public static ArrayList<Section> sectionsFromString(String data) {
        // The anonymous TypeToken subclass keeps the ArrayList<Section> element type at runtime.
        // With the plain ArrayList class, Gson would build the elements as generic maps instead of
        // Section objects.
        Type typeOf = new TypeToken<ArrayList<Section>>(){}.getType();
        // A null column value yields null, since Gson returns null for null input.
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromSections(ArrayList<Section> sections) {
        // A null list is written as the JSON text "null", which sectionsFromString reads back as
        // null.
        return new Gson().toJson(sections);
    }


    @TypeConverter
    public static Advertisement advertisementFromString(String data) {
        // Advertisement is not generic, so the TypeToken here gives the same result as passing
        // Advertisement.class.
        Type typeOf = new TypeToken<Advertisement>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromAdvertisement(Advertisement advertisement) {
        return new Gson().toJson(advertisement);
    }



    @TypeConverter
    public static ArrayList<String> stringsFromString(String data) {
        Type typeOf = new TypeToken<ArrayList<String>>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromStrings(ArrayList<String> strings) {
        return new Gson().toJson(strings);
    }



    @TypeConverter
    public static ArrayList<Advertisement> advertisementsFromString(String data) {
        Type typeOf = new TypeToken<ArrayList<Advertisement>>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromAdvertisements(ArrayList<Advertisement> advertisements) {
        return new Gson().toJson(advertisements);
    }



    /**
     * The whole branch list is stored as one text value, so reading any branch means parsing the
     * full list.
     */
    @TypeConverter
    public static ArrayList<SeniorPasBranch> seniorPasBranchListFromString(String data) {
        Type typeOf = new TypeToken<ArrayList<SeniorPasBranch>>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromSeniorPasBranchList(ArrayList<SeniorPasBranch> seniorPasBranches) {
        return new Gson().toJson(seniorPasBranches);
    }



    @TypeConverter
    public static ArrayList<SeniorPasIZS> seniorPasIZSListFromString(String data) {
        Type typeOf = new TypeToken<ArrayList<SeniorPasIZS>>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromSeniorPasIZSList(ArrayList<SeniorPasIZS> seniorPasIZS) {
        return new Gson().toJson(seniorPasIZS);
    }



    @TypeConverter
    public static ArrayList<RodinnePasyBranch> rodinnePasyBranchListFromString(String data) {
        Type typeOf = new TypeToken<ArrayList<RodinnePasyBranch>>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromRodinnePasyBranchList(ArrayList<RodinnePasyBranch> rodinnePasyBranches) {
        return new Gson().toJson(rodinnePasyBranches);
    }



    @TypeConverter
    public static Date toDate(Long dateLong) {
        // Null stays null in both directions, so nullable Date columns round-trip. For example,
        // 1000L becomes a Date one second after the epoch, and fromDate gives 1000L back.
        return dateLong == null ? null : new Date(dateLong);
    }

    @TypeConverter
    public static Long fromDate(Date date) {
        return date == null ? null : date.getTime();
    }



    @TypeConverter
    public static ArrayList<NotificationRegion> notificationRegionsFromString(String data) {
        Type typeOf = new TypeToken<ArrayList<NotificationRegion>>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromNotificationRegions(ArrayList<NotificationRegion> regions) {
        return new Gson().toJson(regions);
    }



    @TypeConverter
    public static AppUser appUserFromString(String data) {
        // The user is stored as one JSON object, so fields Gson skips, such as transient ones, are
        // not saved.
        Type typeOf = new TypeToken<AppUser>(){}.getType();
        return new Gson().fromJson(data, typeOf);
    }

    @TypeConverter
    public static String stringFromAppUser(AppUser user) {
        return new Gson().toJson(user);
    }
}

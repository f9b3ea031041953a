/*
 * Wraps the app's SQLite database, which ships as an asset and is copied into the databases folder
 * by importDatabase before the helper reads it. Each reader builds a SQL string through
 * SQLQueries, runs it with rawQuery, maps rows to Phrase, Verb, Preposition, User or Score objects
 * by the column names those queries select, and closes the cursor before returning. Writers run
 * SQLQueries strings through execSQL, or ContentValues through insert. The shared Parameters.USER
 * object must be set before insertUser or getRandomDBPhrase's fallback runs, and upUserLevel
 * replaces it with a fresh read.
 */
package pick.draw.phasalVerbsFree.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import pick.draw.phasalVerbsFree.data.entities.Phrase;
import pick.draw.phasalVerbsFree.data.entities.Preposition;
import pick.draw.phasalVerbsFree.data.entities.Score;
import pick.draw.phasalVerbsFree.data.entities.User;
import pick.draw.phasalVerbsFree.data.entities.Verb;
import pick.draw.phasalVerbsFree.helpers.PreferenceHelper;
import pick.draw.phasalVerbsFree.others.Parameters;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    public static final int DB_VERSION = 19;
    // Database Name
    public static final String DB_NAME = "pv_database";

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    // The database is copied from the assets, so nothing is created here
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    // Upgrading DB
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The script from createSupportTables runs on every upgrade, whatever oldVersion and
        // newVersion are.
        db.execSQL(SQLQueries.createSupportTables());

    }

    /**
     * Returns true only on the call that performed a successful copy, and false both when no copy
     * was needed and when the copy failed.
     */
    public static boolean importDatabase(Context context) {
        boolean imported = false;
        // The flag is set to false only once the copy succeeded, so a failed copy is tried again on
        // the next call.
        if (PreferenceHelper.isDatabaseEmpty(context)) {
            imported = importDatabse(context);
            PreferenceHelper.putBooleanPreference(context, "databaseEmpty", !imported);
        }
        return imported;
    }

    /**
     * Returns user names in id order, and an empty list for an empty table. The count check is
     * needed because the do-while reads the current row before moving, and an empty cursor has no
     * row to read.
     */
    public ArrayList<String> getUsersNames() {
        ArrayList<String> outputList = new ArrayList<>();
        String query = "select name from users order by id";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursorQuery = database.rawQuery(query, null);
        cursorQuery.moveToFirst();

        if (cursorQuery.getCount() > 0) {
            do {
                String tableName = cursorQuery.getString(cursorQuery
                        .getColumnIndex("name"));
                outputList.add(tableName);
            } while (cursorQuery.moveToNext());
        }
        cursorQuery.close();
        return outputList;
    }

    /**
     * Builds one User per users row and then runs getUserScore for each, so N users cost N+1
     * queries. The points go on the User's Score object rather than coming from the users table.
     */
    public ArrayList<User> getUsers() {

        String query = SQLQueries.getAllUsersQuery();

        ArrayList<User> outputList = new ArrayList<User>();

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            do {
                User outputUser = new User(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getInt(cursor.getColumnIndex("level")),
                        cursor.getInt(cursor.getColumnIndex("right_count")),
                        cursor.getInt(cursor.getColumnIndex("wrown_count")),
                        cursor.getInt(cursor.getColumnIndex("total_right")),
                        cursor.getInt(cursor.getColumnIndex("total_fails"))
                );

                outputUser.getScore().setPoint(getUserScore(outputUser.getId()));

                outputList.add(outputUser);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return outputList;
    }

    /**
     * Reads the points of the first matching scores row only. With no rows, moveToFirst leaves no
     * current row, so getFloat throws, the catch swallows it and the result stays 0.
     */
    public float getUserScore(int id) {
        float score = 0;
        String query = SQLQueries.getUserScore(id);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor totalCursor = database.rawQuery(query, null);
        totalCursor.moveToFirst();
        try {
            score = totalCursor.getFloat(0);
        } catch (Exception e) {

        }
        totalCursor.close();
        return score;
    }

    // mode 1 lists verbs, mode 0 lists prepositions
    public ArrayList<Object> getVisibleElementsList(Phrase phrase, int mode) {

        String query = null;
        ArrayList<Object> output = new ArrayList<>();

        // The mode picks both the query here and the columns read in fillListFromCursor, so the
        // two must agree.
        if (mode == Phrase.PHRASE_VERB) {
            query = SQLQueries.getVisibleVerbsQuery(phrase.getId());
        } else if (mode == Phrase.PHRASE_PREP) {
            query = SQLQueries.getVisiblePrepsQuery(phrase.getId());
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorVPrep = db.rawQuery(query, null);
        cursorVPrep.moveToFirst();
        fillListFromCursor(output, cursorVPrep, mode);
        cursorVPrep.close();
        return output;
    }

    /**
     * Appends one object per row starting at the current position, so the caller must already have
     * called moveToFirst. PHRASE_PREP reads the aliases from getVisiblePrepsQuery, PHRASE_VERB
     * reads the columns from getVisibleVerbsQuery, and any other mode adds nothing.
     */
    private void fillListFromCursor(ArrayList<Object> output,
                                    Cursor cursor, int mode) {

        if (cursor.getCount() > 0) {
            Preposition currentPrep;
            Verb currentVerb;

            if (mode == Phrase.PHRASE_PREP) {
                do {

                    // answer is computed in SQL as whether this preposition is the phrase's own
                    // id_prep, so it is 1 for the correct choice and 0 otherwise.
                    currentPrep = new Preposition(cursor.getInt(cursor.getColumnIndex("id_preposition")),
                            cursor.getInt(cursor.getColumnIndex("weight")),
                            cursor.getInt(cursor.getColumnIndex("position")),
                            cursor.getInt(cursor.getColumnIndex("answer")),
                            cursor.getString(cursor.getColumnIndex("preposition")));
                    output.add(currentPrep);

                } while (cursor.moveToNext());
            } else if (mode == Phrase.PHRASE_VERB) {
                do {
                    currentVerb = new Verb(cursor.getInt(cursor.getColumnIndex("id_phrase")),
                            cursor.getInt(cursor.getColumnIndex("pos")),
                            cursor.getInt(cursor.getColumnIndex("answer")),
                            cursor.getString(cursor.getColumnIndex("verb")));
                    output.add(currentVerb);
                } while (cursor.moveToNext());
            }
        }
    }

    /**
     * count() always yields exactly one row, so moveToFirst always lands on a row, and a level
     * with no phrases gives 0.
     */
    public int getLevelCount(int level) {
        String countQuery = SQLQueries.getPhraseLevelCount(level);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor countCursor = db.rawQuery(countQuery, null);
        countCursor.moveToFirst();
        int count = countCursor.getInt(countCursor.getColumnIndex("totalPhrases"));
        countCursor.close();
        return count;
    }

    /**
     * Reads column 0 of the first row of any query the caller passes, such as the single-column
     * ones from SQLQueries.getTotalRight and getTotalFails. With no matching row, getInt throws.
     */
    public int getTotalPoints(String query) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor totalCursor = db.rawQuery(query, null);
        totalCursor.moveToFirst();
        int total = totalCursor.getInt(0);
        totalCursor.close();
        return total;
    }

    /**
     * Takes the first visible verb marked answer = 1 for the phrase. The query must return a row
     * for the getInt calls to succeed.
     */
    public Verb getVerbFromPhrase(Phrase phrase) {
        Verb outputVerb = null;
        String query = SQLQueries.getVerbFromPhraseQuery(phrase.getId());

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        outputVerb = new Verb(
                cursor.getInt(cursor.getColumnIndex("id_phrase")),
                cursor.getInt(cursor.getColumnIndex("pos")),
                cursor.getInt(cursor.getColumnIndex("answer")),
                cursor.getString(cursor.getColumnIndex("verb")));
        cursor.close();
        return outputVerb;
    }

    /**
     * Same pattern for the preposition. Here the id comes from the prepositions table's id column,
     * which the join makes equal to id_preposition.
     */
    public Preposition getPrepFromPhrase(Phrase phrase) {
        Preposition outputPrep = null;
        String query = SQLQueries.getPrepFromPhraseQuery(phrase.getId());

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        outputPrep = new Preposition(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getInt(cursor.getColumnIndex("weight")),
                cursor.getInt(cursor.getColumnIndex("position")),
                cursor.getInt(cursor.getColumnIndex("answer")),
                cursor.getString(cursor.getColumnIndex("preposition")));
        cursor.close();
        return outputPrep;
    }

    public int getMaxUserID() {
        String query = SQLQueries.getMaxUserIDQuery();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();
        // The lookup key is the literal expression max(id), because getMaxUserIDQuery selects it
        // without an alias.
        int maxID = cursor.getInt(cursor.getColumnIndex("max(id)"));
        cursor.close();
        return maxID;
    }

    /**
     * Returns up to limit phrases of the given level, in random order, that userID is not recorded
     * as having used. When there are none, it returns up to limit random phrases of
     * Parameters.USER's level, whether used or not.
     */
    public ArrayList<Phrase> getRandomDBPhrase(int level, int limit, int userID) {

        ArrayList<Phrase> output = new ArrayList<Phrase>();
        boolean everythingOK = false;
        String vp_query = SQLQueries.getNotUsedPhrasesQuert(level, userID, limit);
        Phrase currentPhrase;

        // The loop ends once a query returns rows. After the first empty result, the retry uses the
        // random fallback for Parameters.USER's level instead of the level argument; when that is
        // empty too, the list stays empty.
        do {
            Cursor cursorPhrase = this.getReadableDatabase().rawQuery(vp_query, null);
            cursorPhrase.moveToFirst();

            if (cursorPhrase.getCount() > 0) {
                everythingOK = true;
                do {
                    currentPhrase = new Phrase(cursorPhrase.getInt(cursorPhrase.getColumnIndex("id")),
                            cursorPhrase.getInt(cursorPhrase.getColumnIndex("id_prep")),
                            cursorPhrase.getInt(cursorPhrase.getColumnIndex("level")),
                            cursorPhrase.getInt(cursorPhrase.getColumnIndex("weight")),
                            cursorPhrase.getInt(cursorPhrase.getColumnIndex("errors")),
                            cursorPhrase.getString(cursorPhrase.getColumnIndex("text")),
                            cursorPhrase.getString(cursorPhrase.getColumnIndex("meaning")));
                    output.add(currentPhrase);
                } while (cursorPhrase.moveToNext());

            } else {
                // No unused phrases found: fall back to random phrases of the current user's level
                String fallbackQuery = SQLQueries.getRandomPhrases(Parameters.USER.getLevel(), limit);
                // On the first empty result vp_query still holds the not-used query, so the
                // comparison is false and the loop runs the fallback. If the fallback also returns
                // nothing, the same string is built again, the comparison is true, and the loop
                // stops instead of repeating forever.
                everythingOK = vp_query.equals(fallbackQuery);
                vp_query = fallbackQuery;
            }
            cursorPhrase.close();
        } while (!everythingOK);
        return output;
    }

    /**
     * Returns at most limit scores for one user and level, highest points first. The query does
     * the ordering, and the LinkedList keeps that order.
     */
    public LinkedList<Score> getUserScores(int id_user, int level, int limit) {

        LinkedList<Score> output = new LinkedList<Score>();
        String vp_query = SQLQueries.getScoresFromUser(id_user, level, limit);
        Score currentScore;

        Cursor cursor = this.getReadableDatabase().rawQuery(vp_query, null);
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {

            do {
                currentScore = new Score(cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getInt(cursor.getColumnIndex("id_user")),
                        cursor.getFloat(cursor.getColumnIndex("points")),
                        cursor.getInt(cursor.getColumnIndex("level"))
                );
                output.add(currentScore);

            } while (cursor.moveToNext());
        }
        cursor.close();

        return output;
    }

    /**
     * Returns null when no user has this id.
     */
    public User getUserData(int id) {
        String query = SQLQueries.getUserDataQuery(id);

        Cursor cursor = this.getReadableDatabase().rawQuery(query, null);
        cursor.moveToFirst();
        User outputUser = null;
        if (cursor.getCount() > 0) {
            outputUser = new User(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getInt(cursor.getColumnIndex("level")),
                    cursor.getInt(cursor.getColumnIndex("right_count")),
                    cursor.getInt(cursor.getColumnIndex("wrown_count")),
                    cursor.getInt(cursor.getColumnIndex("total_right")),
                    cursor.getInt(cursor.getColumnIndex("total_fails"))
            );
        }
        cursor.close();
        return outputUser;
    }

    /**
     * Deletes every used_phrases row for the user, so getRandomDBPhrase treats all phrases as
     * unused for that user again.
     */
    public void removeUserPhrases(int userID) {
        String query = SQLQueries.cleanUsedPhrases(userID);
        this.getWritableDatabase().execSQL(query);
    }

    /**
     * The update matches by name while the reload uses the id, so both must belong to the same
     * users row.
     */
    public void upUserLevel(int level, User user) {

        this.getWritableDatabase().execSQL(SQLQueries
                .upUserLevelQuery(user.getName(), level));
        Parameters.USER = getUserData(user.getId());

    }

    /**
     * Inserts a row with the default level, then takes max(id) as the new user's id, which relies
     * on the new row having the largest id. That id is written into the existing Parameters.USER
     * object and its balance is reset, so that object must already exist. The upper-case table and
     * column names still match, because SQLite compares identifiers without regard to case.
     */
    public int insertUser(String name) {

        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("LEVEL", Parameters.DEFAULT_USER_LEVEL);
        this.getWritableDatabase().insert("USERS", null, values);

        int maxUserID = getMaxUserID();

        Parameters.USER.setId(maxUserID);
        Parameters.USER.resetBalance();

        return maxUserID;

    }

    public void insertScore(User user) {
        String insert = SQLQueries.insertScoreQuery(user.getId(),
                user.getScore().getPoint(), user.getLevel());
        this.getWritableDatabase().execSQL(insert);
    }

    public void deleteUser(String user) {
        String query = SQLQueries.getDeleteUserQuery(user);
        this.getWritableDatabase().execSQL(query);
    }

    public void updateUserBalance(int right, int wrown, int id) {
        String update = SQLQueries.updateUserBalanceQuery(right, wrown, id);
        this.getWritableDatabase().execSQL(update);
    }

    /**
     * updateUserTotalsQuery truncates the totals to whole numbers, so 4.9 is stored as 4.
     */
    public void updateUserTotals(float totalRight, float totalFails, int id) {
        String update = SQLQueries.updateUserTotalsQuery(totalRight,
                totalFails, id);
        this.getWritableDatabase().execSQL(update);
    }

    /**
     * The recorded pair makes getNotUsedPhrasesQuert skip this phrase for this user until
     * removeUserPhrases clears it.
     */
    public void registerUsedPhrase(int phraseID, int userID) {
        String query = SQLQueries.getInserUsedPhraseQuery(phraseID, userID);
        this.getWritableDatabase().execSQL(query);
    }

    /**
     * Copies the database from the assets folder to the app's databases folder, from where
     * it can be accessed and handled. This is done by transferring ByteStream.
     * */
    private static boolean importDatabse(Context context) {

        // copied becomes true only after the whole read loop ends without an exception. A failure
        // to open the asset or to write the file leaves it false, and the exception is swallowed.
        boolean copied = false;

        // The copy goes to the file where SQLiteOpenHelper opens DB_NAME.
        File outFile = context.getDatabasePath(DB_NAME);
        InputStream myInput = null;
        OutputStream myOutput = null;
        byte[] buffer = new byte[1024];

        try {

            // Creates the databases folder, which may not exist on a fresh install before any
            // database has been opened.
            outFile.getParentFile().mkdirs();

            // Open the target db file as the output stream
            myInput = context.getAssets().open(DB_NAME);
            myOutput = new FileOutputStream(outFile);

            // transfer bytes from the input file to the output file
            int currentByte;
            // read returns the number of bytes it put in the buffer, or -1 at end of stream, so
            // only that count of each 1024-byte chunk is written.
            while ((currentByte = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, currentByte);
            }
            copied = true;

        } catch (Exception e) {

        } finally {
            // Close the streams
            try {
                // Each stream is closed only if it was opened, since a failure can happen before
                // either assignment. flush pushes buffered bytes to the file before closing.
                if (myOutput != null) {
                    myOutput.flush();
                    myOutput.close();
                }
                if (myInput != null)
                    myInput.close();
            } catch (IOException e) {
            }

        }
        return copied;
    }

}

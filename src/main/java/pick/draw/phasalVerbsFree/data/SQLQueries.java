/*
 * Builds every SQL string DatabaseHelper runs. Numbers are formatted with Locale.ROOT so digits
 * and decimal points stay ASCII under any device locale, and user names pass through escapeQuotes
 * before being quoted. Column aliases chosen here, such as totalPhrases, position and answer, are
 * the names DatabaseHelper looks up with getColumnIndex, so renaming one breaks the reader.
 */
package pick.draw.phasalVerbsFree.data;

import java.util.Locale;

public class SQLQueries {

    /**
     * Drops and recreates the users and used_phrases tables, turning foreign keys off around each
     * DROP and CREATE so the references from used_phrases to phrases and users are not checked
     * while the tables are replaced. Users get an autoincrement id and a unique name, which
     * upUserLevelQuery and getDeleteUserQuery rely on when they match by name.
     */
    public static String createSupportTables() {
        return "PRAGMA foreign_keys = false;DROP TABLE IF EXISTS \"users\";CREATE TABLE \"users\" (\"id\" INTEGER NOT NULL PRIMARY KEY ASC ON CONFLICT ROLLBACK AUTOINCREMENT,\"name\" TEXT NOT NULL UNIQUE,\"level\" INTEGER NOT NULL,\"right_count\" INTEGER NOT NULL DEFAULT 0,\"wrown_count\" INTEGER NOT NULL DEFAULT 0,\"upgrade_count\" INTEGER DEFAULT 0 NOT NULL,\"total_right\" INTEGER,\"total_fails\" INTEGER);PRAGMA foreign_keys = true;PRAGMA foreign_keys = false;DROP TABLE IF EXISTS \"used_phrases\";CREATE TABLE \"used_phrases\" (\t \"id\" INTEGER PRIMARY KEY AUTOINCREMENT,\t \"idphrase\" INTEGER,\t \"iduser\" INTEGER,\tCONSTRAINT \"fk_idp_idu\" FOREIGN KEY (\"idphrase\") REFERENCES \"phrases\" (\"id\"),\tCONSTRAINT \"fk_idu_idu\" FOREIGN KEY (\"iduser\") REFERENCES \"users\" (\"id\"));PRAGMA foreign_keys = true;";


    }

    // Doubles single quotes so the value can be used inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        // For example, it's becomes it''s. A null passes through, and String.format then writes
        // the text null.
        return value == null ? null : value.replace("'", "''");
    }

    protected static String getPhraseQuery(int level, int randomID) {

        // Both the level and the id must match, so an id from another level returns no row.
        return String
                .format(Locale.ROOT,
                        "select id,text, id_prep, meaning, level, weight, errors from phrases where level = %d and id = %d",
                        level, randomID);
    }

    protected static String getVisiblePrepsQuery(int phraseID) {
        // answer is 1 for the preposition matching the phrase's id_prep and 0 for the rest, and
        // pos is renamed position for the reader.
        return String
                .format(Locale.ROOT,
                        "select vp.id_preposition, p.weight,p.preposition, p.pos 'position', (ph.id_prep = p.id) 'answer' from visible_prepositions as vp, prepositions as p, phrases as ph where vp.id_preposition = p.id and ph.id = vp.id_phrase and vp.id_phrase = %d",
                        phraseID);
    }

    protected static String getPhraseLevelCount(int level) {
        return String.format(Locale.ROOT,
                "select count(id)'totalPhrases' from phrases where level = %d",
                level);
    }

    protected static String getRandomPhrases(int level, int limit) {
        // random() reorders the rows on each run, so repeated calls can return different phrases.
        return String
                .format(Locale.ROOT,
                        "select id,text, id_prep, meaning, level, weight, errors from phrases where level = %d order by random() limit %d",
                        level, limit);
    }

    protected static String getVisibleVerbsQuery(int phraseID) {
        return String
                .format(Locale.ROOT,
                        "select vv.id_phrase, vv.verb, vv.pos, vv.answer from visible_verbs as vv, phrases as ph where ph.id = vv.id_phrase and ph.id = %d",
                        phraseID);
    }

    protected static String getVerbFromPhraseQuery(int phraseID) {
        return String
                .format(Locale.ROOT,
                        "select id_phrase, verb, pos, answer from visible_verbs where id_phrase = %d and answer = 1",
                        phraseID);
    }

    protected static String getPrepFromPhraseQuery(int phraseID) {
        // Same join as getVisiblePrepsQuery, with answer = 1 keeping only the correct preposition
        // and p.id in place of vp.id_preposition.
        return String
                .format(Locale.ROOT,
                        "select p.id, p.weight,p.preposition, p.pos 'position', (ph.id_prep = p.id) 'answer' from visible_prepositions as vp, prepositions as p, phrases as ph where vp.id_preposition = p.id and ph.id = vp.id_phrase and vp.id_phrase = %d and answer = 1",
                        phraseID);
    }

    protected static String upUserLevelQuery(String name, int level) {
        return String.format(Locale.ROOT, "update users set level = %d where name='%s'", level,
                escapeQuotes(name));
    }

    protected static String getMaxUserIDQuery() {
        // Without an alias the result column is named max(id), which getMaxUserID uses as its
        // lookup key.
        return "select max(id) from users";
    }

    protected static String getUserDataQuery(int id) {
        return String
                .format(Locale.ROOT,
                        "select id, name, level, right_count, wrown_count, total_right, total_fails from users where id = %d",
                        id);
    }

    protected static String getAllUsersQuery() {
        return "select id, name, level, right_count, wrown_count, total_right, total_fails from users";
    }

    protected static String updateUserBalanceQuery(int right_count,
                                                   int wrown_count, int id_user) {
        return String
                .format(Locale.ROOT,
                        "update users set right_count=%d, wrown_count = %d where id = %d",
                        right_count, wrown_count, id_user);
    }

    protected static String updateUserTotalsQuery(float totalRight, float totalFails,
                                                  int id_user) {
        // The casts truncate toward zero because %d needs an integer, so 7.9 becomes 7.
        return String
                .format(Locale.ROOT,
                        "update users set total_right=%d, total_fails = %d where id = %d",
                        (int) totalRight, (int) totalFails, id_user);
    }

    protected static String getUserScore(int id_user) {
        // The join with users keeps only scores whose user row still exists.
        return String
                .format(Locale.ROOT,
                        "select points from scores as s, users as u where s.id_user = u.id and s.id_user=%d",
                        id_user);
    }

    protected static String insertScoreQuery(int id_user, float points,
                                             int level) {
        // points is stored as quoted text from Java's float string form, so 12.5f becomes '12.5'.
        return String
                .format(Locale.ROOT,
                        "insert into scores (id_user, points, level) values (%d, '%s', %d)",
                        id_user, "" + points, level);
    }

    protected static String getScoresFromUser(int id_user, int level, int limit) {
        // Adding 0 turns the text points into numbers for sorting. As text, '9.0' would sort above
        // '12.5', while numerically 12.5 comes first.
        return String
                .format(Locale.ROOT,
                        "select id, id_user, points, level from scores where level = %d and id_user = %d order by (points+0) desc limit %d",
                        level, id_user, limit);
    }

    public static String getDeleteUserQuery(String user) {
        return String.format(Locale.ROOT, "delete from users where name = '%s';", escapeQuotes(user));
    }

    public static String getInserUsedPhraseQuery(int phraseID, int userID) {
        return String.format(Locale.ROOT, "insert into used_phrases(idphrase, iduser) " +
                "values(%d,%d)", phraseID, userID);
    }

    public static String getNotUsedPhrasesQuert(int level, int userID, int limit) {
        // The subquery lists the phrases already recorded for this user in used_phrases. Those are
        // skipped, and the rest come in random order up to limit.
        return String.format(Locale.ROOT, "select phrases.id,text, id_prep, meaning, level, weight, errors " +
                "from phrases " +
                "where level = %d and phrases.id not in (select idphrase from used_phrases where iduser = %d) " +
                "order by random() " +
                "limit %d;", level, userID, limit);
    }

    public static String cleanUsedPhrases(int userID) {
        // Clears only this user's history and leaves other users' used phrases in place.
        return String.format(Locale.ROOT, "delete from used_phrases where iduser = %d;", userID);
    }

    public static String getTotalRight(int id) {
        // The single-column result suits DatabaseHelper.getTotalPoints, which reads column 0.
        return String.format(Locale.ROOT, "select total_right from users where id = %d;", id);
    }

    public static String getTotalFails(int id) {
        return String.format(Locale.ROOT, "select total_fails from users where id = %d;", id);
    }
}

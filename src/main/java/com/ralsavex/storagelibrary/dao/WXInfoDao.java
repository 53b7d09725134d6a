package com.ralsavex.storagelibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "WXINFO", keyed by the row id.
 */
public class WXInfoDao extends AbstractDao<WXInfo, Long> {

    public static final String TABLENAME = "WXINFO";

    /**
     * Properties of entity WXInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OpenID = new Property(1, String.class, "openID", false, "OPEN_ID");
        public final static Property AccessToken = new Property(2, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property RefreshToken = new Property(3, String.class, "refreshToken", false, "REFRESH_TOKEN");
        public final static Property UnionID = new Property(4, String.class, "unionID", false, "UNION_ID");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(6, Integer.class, "sex", false, "SEX");
        public final static Property Province = new Property(7, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(8, String.class, "city", false, "CITY");
        public final static Property Country = new Property(9, String.class, "country", false, "COUNTRY");
        public final static Property HeadImageUrl = new Property(10, String.class, "headImageUrl", false, "HEAD_IMAGE_URL");
        public final static Property Reserve1 = new Property(11, String.class, "reserve1", false, "RESERVE1");
        public final static Property Reserve2 = new Property(12, String.class, "reserve2", false, "RESERVE2");
        public final static Property Reserve3 = new Property(13, String.class, "reserve3", false, "RESERVE3");
        public final static Property Reserve4 = new Property(14, String.class, "reserve4", false, "RESERVE4");
        public final static Property Reserve5 = new Property(15, String.class, "reserve5", false, "RESERVE5");
    }

    public WXInfoDao(DaoConfig config) {
        super(config);
    }

    public WXInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WXINFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPEN_ID\" TEXT ," + // 1: openID
                "\"ACCESS_TOKEN\" TEXT ," + // 2: accessToken
                "\"REFRESH_TOKEN\" TEXT ," + // 3: refreshToken
                "\"UNION_ID\" TEXT ," + // 4: unionID
                "\"NICK_NAME\" TEXT ," + // 5: nickName
                "\"SEX\" INTEGER ," + // 6: sex
                "\"PROVINCE\" TEXT ," + // 7: province
                "\"CITY\" TEXT ," + // 8: city
                "\"COUNTRY\" TEXT ," + // 9: country
                "\"HEAD_IMAGE_URL\" TEXT ," + // 10: headImageUrl
                "\"RESERVE1\" TEXT ," + // 11: reserve1
                "\"RESERVE2\" TEXT ," + // 12: reserve2
                "\"RESERVE3\" TEXT ," + // 13: reserve3
                "\"RESERVE4\" TEXT ," + // 14: reserve4
                "\"RESERVE5\" TEXT);"); // 15: reserve5
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WXINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WXInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String openID = entity.getOpenID();
        if (openID != null) {
            stmt.bindString(2, openID);
        }

        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(3, accessToken);
        }

        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(4, refreshToken);
        }

        String unionID = entity.getUnionID();
        if (unionID != null) {
            stmt.bindString(5, unionID);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(7, sex);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(8, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(9, city);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(10, country);
        }

        String headImageUrl = entity.getHeadImageUrl();
        if (headImageUrl != null) {
            stmt.bindString(11, headImageUrl);
        }

        String reserve1 = entity.getReserve1();
        if (reserve1 != null) {
            stmt.bindString(12, reserve1);
        }

        String reserve2 = entity.getReserve2();
        if (reserve2 != null) {
            stmt.bindString(13, reserve2);
        }

        String reserve3 = entity.getReserve3();
        if (reserve3 != null) {
            stmt.bindString(14, reserve3);
        }

        String reserve4 = entity.getReserve4();
        if (reserve4 != null) {
            stmt.bindString(15, reserve4);
        }

        String reserve5 = entity.getReserve5();
        if (reserve5 != null) {
            stmt.bindString(16, reserve5);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected WXInfo readEntity(Cursor cursor, int offset) {
        return new WXInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accessToken
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // refreshToken
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unionID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // sex
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // province
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // city
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // country
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // headImageUrl
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // reserve1
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // reserve2
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // reserve3
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // reserve4
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // reserve5
        );
    }

    @Override
    protected void readEntity(Cursor cursor, WXInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccessToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRefreshToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnionID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setProvince(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCity(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCountry(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHeadImageUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReserve1(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReserve2(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReserve3(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setReserve4(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setReserve5(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected Long updateKeyAfterInsert(WXInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(WXInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

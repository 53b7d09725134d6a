/*
 * Column map greenDAO uses for a city record: each Property gives its ordinal, Java type, field
 * name, primary-key flag and database column name, for use in queries and in reading rows.
 */
package com.ralsavex.huntersopentandard.common.db;

import org.greenrobot.greendao.Property;

public class CityInfoDao$Properties {
  /**
   * Code is the one primary key, and it is stored in the _id column.
   */
  public final static Property Code = new Property(0, Long.class, "code", true, "_id");

  public final static Property Pinyin = new Property(1, String.class, "pinyin", false, "PINYIN");

  public final static Property Name = new Property(2, String.class, "name", false, "NAME");

  public final static Property ParentCode = new Property(3, Long.class, "parentCode", false, "PARENT_CODE");

  public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");

  public final static Property Municipality = new Property(5, Integer.class, "municipality", false, "MUNICIPALITY");

  public final static Property CityOrder = new Property(6, Integer.class, "cityOrder", false, "CITY_ORDER");

}

/*
 * One row of a zodiac table made of three display strings: the sign, its date range and its
 * element. getData() builds the twelve rows.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the zodiac table: the sign, its dates and its element.
 */
public class XingZuoModel {
    public String title1;
    public String title2;
    public String title3;

    public XingZuoModel(String title1, String title2, String title3) {
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    /**
     * The twelve signs in calendar order, from 白羊座.
     */
    public static List<XingZuoModel> getData() {
        // A new list on each call, so a caller may change it without affecting others.
        List<XingZuoModel> list = new ArrayList<>();
        list.add(new XingZuoModel("白羊座", "3月21日-4月19日", "火象星座"));
        list.add(new XingZuoModel("金牛座", "4月20日-5月20日", "土象星座"));
        list.add(new XingZuoModel("双子座", "5月21日-6月21日", "风象星座"));
        list.add(new XingZuoModel("巨蟹座", "6月22日-7月22日", "水象星座"));
        list.add(new XingZuoModel("狮子座", "7月23日-8月22日", "火象星座"));
        list.add(new XingZuoModel("处女座", "8月23日-9月22日", "土象星座"));
        list.add(new XingZuoModel("天秤座", "9月23日-10月23日", "风象星座"));
        list.add(new XingZuoModel("天蝎座", "10月24日-11月22日", "水象星座"));
        list.add(new XingZuoModel("射手座", "11月23日-12月21日", "火象星座"));
        // This range crosses the new year, so the dates are display text only and cannot be
        // compared as a simple range.
        list.add(new XingZuoModel("摩羯座", "12月22日-1月19日", "土象星座"));
        list.add(new XingZuoModel("水瓶座", "1月20日-2月18日", "风象星座"));
        list.add(new XingZuoModel("双鱼座", "2月19日-3月20日", "水象星座"));
        return list;
    }
}

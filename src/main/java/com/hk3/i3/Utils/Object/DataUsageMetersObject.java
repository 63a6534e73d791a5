package com.hk3.i3.Utils.Object;

import com.hk3.i3.Utils.EnumUtils;

import java.io.Serializable;

/**
 * Usage meters, one field per meter type. Any meter the response leaves out stays null.
 */
public class DataUsageMetersObject implements Serializable {
    /*
        Note:
        1. type
        basicAirtimeMeter
        heartToHeartMeter
        wirelessMeter
        localSocialMediaMeter
        threeLikeHomeMeter
        family
        apacSharing
        crossMonth
        tvb
        nfTogether
        nightFever
        sharedMNP
        hutchgo

        New: fiveGLiveUpUsage

        2. Date
        (getCutoffDateMessage) Bill generation (till <cutoff_date>) / Air-time cutoff on: <cutoff_date> / Data cutoff on: <cutoff_date>, <cutoff_time>
        3. Unit
        4. Desc

        Default:
        1. type = basicAirtimeMeter / wirelessMeter, dataUsage=0, dataMaximum=0
        2. unit = use subtitle meters
        3. isCrossMonth = false
        4. data, desc: useGeneralMeterDesc
    */

    public RcObject rc;
    public DataUsageMeters data;

    public static class DataUsageMeters implements Serializable {
        public Meters basicAirtime;
        public Meters heartToHeartAirtime;
        public Meters wireless;
        public Meters localSocialMedia;
        public Meters threeLikeHome;
        public Meters familyPlan;
        public Meters apacFunSharing;
        public Meters crossMonth;
        public Meters tvb;
        public Meters nfTogether;
        public Meters nightFever;
        public Meters sharedMNP;
        public Meters hutchgo;
        public Meters fiveGLiveUpUsage;
        public Meters fiveGLiveUpPlan;
        /**
         * Shares the Meters shape but is used for a banner.
         */
        public Meters moneyBack; // Banner
    }

    public static class Meters implements Serializable {
        public String name;
        public String desc;
        public String html;
        /**
         * The maximum and usage are strings, so they must be parsed before any ratio or progress
         * value is computed.
         */
        public String dataMaximum;
        public String dataUsage;
        public String logoImage;
        public String extraInfo; // Extra Field
        public String unit;
        public String sequence;
        public String bgColorCode1;
        public String bgColorCode2;
        /**
         * Arrays of middle gradient colours and their positions. The code shown does not enforce
         * that their lengths match.
         */
        public String bgMiddleColorCodes[];
        public float bgMiddleColorPositions[];
        public String btnColorCode1;
        public String btnColorCode2;
        public Boolean allowAddValue;
        public Boolean allowUsageAlert;
        public String addValueTitle;
        public String addValueType;
        public String addValueTarget;

        /**
         * Fields with the _local prefix are not part of the response payload; they are set inside
         * the app.
         */
        public Boolean _localAllowAddValue;
        public boolean _localThemeStyle;
        public String _localDataMaximum;
        public String _localCutOffDate;
        public EnumUtils.Plans _localPlan;
        /**
         * Defaults to false, so a progress bar is shown unless this is set.
         */
        public boolean noProgressBar;
    }
}

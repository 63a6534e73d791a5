package com.hk3.i3.Utils.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Static reference data. Entries are selected by type, using the values listed in the note.
 */
public class StaticDataObject implements Serializable {
    /*
        Note
        Error: err
        1. RegCellGradeErrorMessage
        2. NumberPattern
        3. NumberPatternNotice


        Types:
        1. BkMethods
        2. CCRB
        3. Banner/Account
        4. Banner/Account/Profile
        5. Banner/Account/AccountFQA
        6. Currencies
        7. Currencies/LetterRequest
        8. Gender
        9. MarketCode
        10. Nationality
        11. RelationDocuments
        12. RepaymentMethod


        Banner Banner
        Banner/Account Banner
        Banner/Account/Profile Banner
        Banner/Account/AccountFQA Url
    */

    public RcObject rc;
    public ArrayList<Data> data;

    public static class Data implements Serializable {
        public String type;
        public String category;
        public String value;
        public String sequence;
        public String description;
    }
}

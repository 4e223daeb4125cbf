package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import com.obdavik.tech.utils.CApplicationController;

import java.util.HashMap;

public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener, AdapterView.OnItemClickListener {

    /**
     * This sets the third dimension of m_shadowImages. It is static and not final, so one change
     * affects every instance of the lesson.
     */
    private static int m_shadowNumber = 4;

    private CMultiLevelsLessonData m_data;

    private HashMap<Integer, Integer> m_imageIdToThumbnailId;

    private CShadowImage[][][] m_shadowImages;

    /**
     * A single picture and its four candidate shadows. Because the class is an inner (non-static)
     * class, each instance is tied to the enclosing lesson, which is what lets the constructor
     * call addDragDrop.
     */
    private class CShadowImage {
        public Integer m_image;
        public Integer[] m_shadows;

        public CShadowImage(Integer img, Integer sImg1, Integer sImg2, Integer sImg3, Integer sImg4) {

            // addDragDrop runs before any field is set, and it is given only the image and the
            // first shadow. The first shadow argument is therefore the one paired with the image,
            // while the other three are only stored. Swapping the argument order changes which
            // shadow is paired with the image.
            addDragDrop(img, sImg1);
            m_image = img;
            // This array is always 4 long, whatever m_shadowNumber holds. If m_shadowNumber is
            // changed without changing the constructor, the two counts will no longer agree.
            m_shadows = new Integer[4];
            m_shadows[0] = sImg1;
            m_shadows[1] = sImg2;
            m_shadows[2] = sImg3;
            m_shadows[3] = sImg4;
        }
    }

    /**
     * Builds the question grid for the section in CMultiLevelsLessonData.s_currentSectionType.
     * Each section has its own if block rather than an else-if, but only one can match because the
     * section type is a single value. The arrays are recreated on every call, so calling this
     * again starts from an empty grid and an empty thumbnail map rather than adding to the old
     * ones.
     */
    private void fillQuestions() {

        // Each level and question slot holds an array sized by m_shadowNumber, so whatever
        // addQuestion returns must fit that shape. Every branch below writes up to question index
        // 11, so m_levelQuestionsNum must be at least 12. The Polish, Turkish and Russian ABC_MATH
        // branches also write level 3, so m_levelsNum must be at least 4 for them; the other
        // branches need at least 3. A smaller size throws ArrayIndexOutOfBoundsException partway
        // through filling. Slots that no branch assigns stay null.
        m_shadowImages = new CShadowImage[m_data.m_levelsNum][m_data.m_levelQuestionsNum][m_shadowNumber];
        // This map is reset here, before any addQuestion call, so the thumbnails from an earlier
        // fill do not carry over.
        m_imageIdToThumbnailId = new HashMap<Integer, Integer>();

        // fillQuestionSounds runs before any question is added. Keep this order if the question
        // setup ever comes to depend on the sounds.
        fillQuestionSounds();

        // The Polish test must stay before the generic ABC_MATH branch, or Polish would fall into
        // that branch and get the generic layout. The same applies to the Turkish test.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ABC_MATH && isPolish()) {
            // Every call follows one pattern. The first two arguments are the same image, the
            // third is the matching shadow (the next resource number), and the last three are
            // other shadows. For example, abnm_1 is paired with abnm_2, and abnm_4, abnm_6 and
            // abnm_8 are the alternatives. Keep this order when adding rows.
            m_shadowImages[0][0] = addQuestion(getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][1] = addQuestion(getLanguageThumbId("abnm_97"), getLanguageThumbId("abnm_97"), getLanguageThumbId("abnm_98"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_100"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][2] = addQuestion(getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_16"));
            m_shadowImages[0][3] = addQuestion(getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][4] = addQuestion(getLanguageThumbId("abnm_99"), getLanguageThumbId("abnm_99"), getLanguageThumbId("abnm_100"), getLanguageThumbId("abnm_102"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][5] = addQuestion(getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[0][6] = addQuestion(getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"));
            m_shadowImages[0][7] = addQuestion(getLanguageThumbId("abnm_101"), getLanguageThumbId("abnm_101"), getLanguageThumbId("abnm_102"), getLanguageThumbId("abnm_104"), getLanguageThumbId("abnm_108"), getLanguageThumbId("abnm_10"));
            m_shadowImages[0][8] = addQuestion(getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_38"));
            m_shadowImages[0][9] = addQuestion(getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"));
            m_shadowImages[0][10] = addQuestion(getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][11] = addQuestion(getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_22"));

            m_shadowImages[1][0] = addQuestion(getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_24"));
            m_shadowImages[1][1] = addQuestion(getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][2] = addQuestion(getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][3] = addQuestion(getLanguageThumbId("abnm_103"), getLanguageThumbId("abnm_103"), getLanguageThumbId("abnm_104"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][4] = addQuestion(getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_34"));
            m_shadowImages[1][5] = addQuestion(getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][6] = addQuestion(getLanguageThumbId("abnm_105"), getLanguageThumbId("abnm_105"), getLanguageThumbId("abnm_106"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][7] = addQuestion(getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][8] = addQuestion(getLanguageThumbId("abnm_107"), getLanguageThumbId("abnm_107"), getLanguageThumbId("abnm_108"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][9] = addQuestion(getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_50"));
            m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));

            m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_109"), getLanguageThumbId("abnm_109"), getLanguageThumbId("abnm_110"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));
            m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_112"));
            m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_114"));
            m_shadowImages[2][5] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"));
            m_shadowImages[2][6] = addQuestion(getLanguageThumbId("abnm_111"), getLanguageThumbId("abnm_111"), getLanguageThumbId("abnm_112"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_100"));
            m_shadowImages[2][7] = addQuestion(getLanguageThumbId("abnm_113"), getLanguageThumbId("abnm_113"), getLanguageThumbId("abnm_114"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_102"));
            // From here on the Polish branch uses R.drawable directly instead of
            // getLanguageThumbId. These images are the same for every language, while the ones
            // above are looked up by name for the current language.
            m_shadowImages[2][8] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_56, R.drawable.abnm_66, R.drawable.abnm_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_58, R.drawable.abnm_62, R.drawable.abnm_70);
            m_shadowImages[2][10] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_60, R.drawable.abnm_66, R.drawable.abnm_68);
            m_shadowImages[2][11] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_68);

            m_shadowImages[3][0] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[3][1] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
            m_shadowImages[3][2] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
            m_shadowImages[3][3] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
            m_shadowImages[3][4] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_74, R.drawable.abnm_60, R.drawable.abnm_62);
            m_shadowImages[3][5] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_78, R.drawable.abnm_72, R.drawable.abnm_82);
            m_shadowImages[3][6] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
            m_shadowImages[3][7] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[3][8] = addQuestion(R.drawable.abnm_79, R.drawable.abnm_79, R.drawable.abnm_80, R.drawable.abnm_82, R.drawable.abnm_78, R.drawable.abnm_76);
            m_shadowImages[3][9] = addQuestion(R.drawable.abnm_81, R.drawable.abnm_81, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_76, R.drawable.abnm_74);
            m_shadowImages[3][10] = addQuestion(R.drawable.abnm_83, R.drawable.abnm_83, R.drawable.abnm_84, R.drawable.abnm_76, R.drawable.abnm_80, R.drawable.abnm_82);
            m_shadowImages[3][11] = addQuestion(R.drawable.abnm_85, R.drawable.abnm_85, R.drawable.abnm_86, R.drawable.abnm_84, R.drawable.abnm_80, R.drawable.abnm_82);

        } else if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ABC_MATH && isTurkish()) {

            // Turkish uses extra resources with _1 and _2 suffixes, such as abnm_5_1 and abnm_5_2.
            // They follow the same picture-then-matching-shadow pairing as the numbered ones, so
            // the suffixed names must exist for this language.
            m_shadowImages[0][0] = addQuestion(getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][1] = addQuestion(getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_16"));
            m_shadowImages[0][2] = addQuestion(getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][3] = addQuestion(getLanguageThumbId("abnm_5_1"), getLanguageThumbId("abnm_5_1"), getLanguageThumbId("abnm_5_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][4] = addQuestion(getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[0][5] = addQuestion(getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"));
            m_shadowImages[0][6] = addQuestion(getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_38"));
            m_shadowImages[0][7] = addQuestion(getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"));
            m_shadowImages[0][8] = addQuestion(getLanguageThumbId("abnm_13_1"), getLanguageThumbId("abnm_13_1"), getLanguageThumbId("abnm_13_2"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_5_2"));
            m_shadowImages[0][9] = addQuestion(getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][10] = addQuestion(getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][11] = addQuestion(getLanguageThumbId("abnm_17_1"), getLanguageThumbId("abnm_17_1"), getLanguageThumbId("abnm_17_2"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_28"));

            m_shadowImages[1][0] = addQuestion(getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_24"));
            m_shadowImages[1][1] = addQuestion(getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][2] = addQuestion(getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][3] = addQuestion(getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_34"));
            m_shadowImages[1][4] = addQuestion(getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][5] = addQuestion(getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][6] = addQuestion(getLanguageThumbId("abnm_29_1"), getLanguageThumbId("abnm_29_1"), getLanguageThumbId("abnm_29_2"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_41_2"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][7] = addQuestion(getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][8] = addQuestion(getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_50"));
            m_shadowImages[1][9] = addQuestion(getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));
            m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_37_1"), getLanguageThumbId("abnm_37_1"), getLanguageThumbId("abnm_37_2"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_5_2"), getLanguageThumbId("abnm_16"));
            m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));

            m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_41_1"), getLanguageThumbId("abnm_41_1"), getLanguageThumbId("abnm_41_2"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_29_2"), getLanguageThumbId("abnm_40"));
            m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));
            m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_14"));
            m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"));
            m_shadowImages[2][5] = addQuestion(R.drawable.abnm_71, R.drawable.abnm_71, R.drawable.abnm_72, R.drawable.abnm_76, R.drawable.abnm_68, R.drawable.abnm_74);
            m_shadowImages[2][6] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_56, R.drawable.abnm_66, R.drawable.abnm_72);
            m_shadowImages[2][7] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_58, R.drawable.abnm_62, R.drawable.abnm_70);
            m_shadowImages[2][8] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_60, R.drawable.abnm_66, R.drawable.abnm_68);
            m_shadowImages[2][9] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_68);
            m_shadowImages[2][10] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[2][11] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);

            m_shadowImages[3][0] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
            m_shadowImages[3][1] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
            m_shadowImages[3][2] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_74, R.drawable.abnm_60, R.drawable.abnm_62);
            m_shadowImages[3][3] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_78, R.drawable.abnm_72, R.drawable.abnm_82);
            m_shadowImages[3][4] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
            m_shadowImages[3][5] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);
            m_shadowImages[3][6] = addQuestion(R.drawable.abnm_79, R.drawable.abnm_79, R.drawable.abnm_80, R.drawable.abnm_82, R.drawable.abnm_78, R.drawable.abnm_76);
            m_shadowImages[3][7] = addQuestion(R.drawable.abnm_81, R.drawable.abnm_81, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_76, R.drawable.abnm_74);
            m_shadowImages[3][8] = addQuestion(R.drawable.abnm_83, R.drawable.abnm_83, R.drawable.abnm_84, R.drawable.abnm_76, R.drawable.abnm_80, R.drawable.abnm_82);
            m_shadowImages[3][9] = addQuestion(R.drawable.abnm_85, R.drawable.abnm_85, R.drawable.abnm_86, R.drawable.abnm_84, R.drawable.abnm_80, R.drawable.abnm_82);
            m_shadowImages[3][10] = addQuestion(R.drawable.abnm_87, R.drawable.abnm_87, R.drawable.abnm_88, R.drawable.abnm_84, R.drawable.abnm_66, R.drawable.abnm_64);
            m_shadowImages[3][11] = addQuestion(R.drawable.abnm_89, R.drawable.abnm_89, R.drawable.abnm_90, R.drawable.abnm_84, R.drawable.abnm_92, R.drawable.abnm_68);

        } else if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ABC_MATH) {

            // This is the generic ABC_MATH layout for every language not caught above. Levels 0
            // and 1 up to question 9 are shared. From 1,10 onward the slots depend on the language
            // checks below.
            m_shadowImages[0][0] = addQuestion(getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_1"), getLanguageThumbId("abnm_2"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_8"));
            m_shadowImages[0][1] = addQuestion(getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_3"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_16"));
            m_shadowImages[0][2] = addQuestion(getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_5"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_4"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][3] = addQuestion(getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_7"), getLanguageThumbId("abnm_8"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[0][4] = addQuestion(getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_9"), getLanguageThumbId("abnm_10"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"));
            m_shadowImages[0][5] = addQuestion(getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_11"), getLanguageThumbId("abnm_12"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_38"));
            m_shadowImages[0][6] = addQuestion(getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_13"), getLanguageThumbId("abnm_14"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"));
            m_shadowImages[0][7] = addQuestion(getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_15"), getLanguageThumbId("abnm_16"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][8] = addQuestion(getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_17"), getLanguageThumbId("abnm_18"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_22"));
            m_shadowImages[0][9] = addQuestion(getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_19"), getLanguageThumbId("abnm_20"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_24"));
            m_shadowImages[0][10] = addQuestion(getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_21"), getLanguageThumbId("abnm_22"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_28"));
            m_shadowImages[0][11] = addQuestion(getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_23"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_28"));

            m_shadowImages[1][0] = addQuestion(getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_25"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_6"), getLanguageThumbId("abnm_34"));
            m_shadowImages[1][1] = addQuestion(getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_27"), getLanguageThumbId("abnm_28"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
            m_shadowImages[1][2] = addQuestion(getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_29"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_18"));
            m_shadowImages[1][3] = addQuestion(getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_31"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][4] = addQuestion(getLanguageThumbId("abnm_33"), getLanguageThumbId("abnm_33"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_28"));
            m_shadowImages[1][5] = addQuestion(getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_35"), getLanguageThumbId("abnm_36"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_50"));
            m_shadowImages[1][6] = addQuestion(getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_37"), getLanguageThumbId("abnm_38"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_16"));
            m_shadowImages[1][7] = addQuestion(getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_39"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_24"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_48"));
            m_shadowImages[1][8] = addQuestion(getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_41"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_48"));
            m_shadowImages[1][9] = addQuestion(getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_43"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_32"), getLanguageThumbId("abnm_52"));

            // Portuguese fills 1,10 through 2,11 with its own set and stops at level 2. Level 3 is
            // not assigned on this path.
            if (isPortuguese()) {
                m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_48"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_28"));
                m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_8"));
                m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_58"));
                m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_72"));
                m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_58"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_62"));
                m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_68"));
                m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_70"));
                m_shadowImages[2][5] = addQuestion(getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_68"));
                m_shadowImages[2][6] = addQuestion(getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_72"));
                m_shadowImages[2][7] = addQuestion(getLanguageThumbId("abnm_67"), getLanguageThumbId("abnm_67"), getLanguageThumbId("abnm_68"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_72"));
                m_shadowImages[2][8] = addQuestion(getLanguageThumbId("abnm_69"), getLanguageThumbId("abnm_69"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_62"));
                m_shadowImages[2][9] = addQuestion(getLanguageThumbId("abnm_73"), getLanguageThumbId("abnm_73"), getLanguageThumbId("abnm_74"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_70"), getLanguageThumbId("abnm_68"));
                m_shadowImages[2][10] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
                m_shadowImages[2][11] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);

            } else {

                // On this path, when the language is neither Arabic nor Russian, only levels 0 to
                // 2 are assigned. With m_levelsNum of 4, level 3 stays null.
                m_shadowImages[1][10] = addQuestion(getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_45"), getLanguageThumbId("abnm_46"), getLanguageThumbId("abnm_48"), getLanguageThumbId("abnm_30"), getLanguageThumbId("abnm_38"));
                m_shadowImages[1][11] = addQuestion(getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_47"), getLanguageThumbId("abnm_48"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_28"));

                m_shadowImages[2][0] = addQuestion(getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_49"), getLanguageThumbId("abnm_50"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_26"), getLanguageThumbId("abnm_14"));
                m_shadowImages[2][1] = addQuestion(getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_51"), getLanguageThumbId("abnm_52"), getLanguageThumbId("abnm_34"), getLanguageThumbId("abnm_42"), getLanguageThumbId("abnm_8"));

                // Arabic is checked before Russian. A language that matches neither falls to the
                // final else.
                if (isArabic()) {
                    m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_48"));
                    m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_32"));
                    // These R.drawable entries reuse the numbers of the language thumbnails just
                    // above (abnm_53, abnm_55). The R.drawable lookup and the name lookup are
                    // separate, so the same number can refer to different images here.
                    m_shadowImages[2][4] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_64, R.drawable.abnm_56, R.drawable.abnm_58);
                    m_shadowImages[2][5] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_54, R.drawable.abnm_60, R.drawable.abnm_72);
                    m_shadowImages[2][6] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_62);
                    m_shadowImages[2][7] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_66, R.drawable.abnm_68);
                    m_shadowImages[2][8] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[2][9] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
                    m_shadowImages[2][10] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
                    m_shadowImages[2][11] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);

                } else if (isRussian()){

                    // Russian is the only generic-path language that also fills level 3, so it
                    // needs m_levelsNum of at least 4.
                    m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_44"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_48"));
                    m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_40"), getLanguageThumbId("abnm_32"));
                    m_shadowImages[2][4] = addQuestion(getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_57"), getLanguageThumbId("abnm_58"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_48"));
                    m_shadowImages[2][5] = addQuestion(getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_59"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_66"));
                    m_shadowImages[2][6] = addQuestion(getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_61"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_66"));
                    m_shadowImages[2][7] = addQuestion(getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_63"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_32"));
                    m_shadowImages[2][8] = addQuestion(getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_65"), getLanguageThumbId("abnm_66"), getLanguageThumbId("abnm_62"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_64"));
                    m_shadowImages[2][9] = addQuestion(R.drawable.abnm_53, R.drawable.abnm_53, R.drawable.abnm_54, R.drawable.abnm_64, R.drawable.abnm_56, R.drawable.abnm_58);
                    m_shadowImages[2][10] = addQuestion(R.drawable.abnm_55, R.drawable.abnm_55, R.drawable.abnm_56, R.drawable.abnm_54, R.drawable.abnm_60, R.drawable.abnm_72);
                    m_shadowImages[2][11] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_62);

                    // Level 3 for Russian reuses pairs that other branches place in level 2. The
                    // grid position decides the level, not the resource number.
                    m_shadowImages[3][0] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_66, R.drawable.abnm_68);
                    m_shadowImages[3][1] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[3][2] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
                    m_shadowImages[3][3] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
                    m_shadowImages[3][4] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
                    m_shadowImages[3][5] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_74, R.drawable.abnm_60, R.drawable.abnm_62);
                    m_shadowImages[3][6] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_78, R.drawable.abnm_72, R.drawable.abnm_82);
                    m_shadowImages[3][7] = addQuestion(R.drawable.abnm_75, R.drawable.abnm_75, R.drawable.abnm_76, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_72);
                    m_shadowImages[3][8] = addQuestion(R.drawable.abnm_77, R.drawable.abnm_77, R.drawable.abnm_78, R.drawable.abnm_80, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[3][9] = addQuestion(R.drawable.abnm_79, R.drawable.abnm_79, R.drawable.abnm_80, R.drawable.abnm_82, R.drawable.abnm_78, R.drawable.abnm_76);
                    m_shadowImages[3][10] = addQuestion(R.drawable.abnm_81, R.drawable.abnm_81, R.drawable.abnm_82, R.drawable.abnm_80, R.drawable.abnm_76, R.drawable.abnm_74);
                    m_shadowImages[3][11] = addQuestion(R.drawable.abnm_83, R.drawable.abnm_83, R.drawable.abnm_84, R.drawable.abnm_76, R.drawable.abnm_80, R.drawable.abnm_82);

                } else {
                    m_shadowImages[2][2] = addQuestion(getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_53"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_64"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_58"));
                    m_shadowImages[2][3] = addQuestion(getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_55"), getLanguageThumbId("abnm_56"), getLanguageThumbId("abnm_54"), getLanguageThumbId("abnm_60"), getLanguageThumbId("abnm_72"));
                    m_shadowImages[2][4] = addQuestion(R.drawable.abnm_57, R.drawable.abnm_57, R.drawable.abnm_58, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_62);
                    m_shadowImages[2][5] = addQuestion(R.drawable.abnm_59, R.drawable.abnm_59, R.drawable.abnm_60, R.drawable.abnm_62, R.drawable.abnm_66, R.drawable.abnm_68);
                    m_shadowImages[2][6] = addQuestion(R.drawable.abnm_61, R.drawable.abnm_61, R.drawable.abnm_62, R.drawable.abnm_64, R.drawable.abnm_60, R.drawable.abnm_70);
                    m_shadowImages[2][7] = addQuestion(R.drawable.abnm_63, R.drawable.abnm_63, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_70, R.drawable.abnm_68);
                    m_shadowImages[2][8] = addQuestion(R.drawable.abnm_65, R.drawable.abnm_65, R.drawable.abnm_66, R.drawable.abnm_64, R.drawable.abnm_62, R.drawable.abnm_72);
                    m_shadowImages[2][9] = addQuestion(R.drawable.abnm_67, R.drawable.abnm_67, R.drawable.abnm_68, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_72);
                    m_shadowImages[2][10] = addQuestion(R.drawable.abnm_69, R.drawable.abnm_69, R.drawable.abnm_70, R.drawable.abnm_64, R.drawable.abnm_66, R.drawable.abnm_62);
                    m_shadowImages[2][11] = addQuestion(R.drawable.abnm_73, R.drawable.abnm_73, R.drawable.abnm_74, R.drawable.abnm_64, R.drawable.abnm_70, R.drawable.abnm_68);
                }
            }
        }

        // Transport, animals, fruits and dino fill only levels 0 to 2. Level 3, if it exists, is
        // not assigned for these sections.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.TRANSPORT) {
            m_shadowImages[0][0] = addQuestion(R.drawable.trs_7, R.drawable.trs_7, R.drawable.trs_8, R.drawable.trs_34, R.drawable.trs_36, R.drawable.trs_18);
            m_shadowImages[0][1] = addQuestion(R.drawable.trs_3, R.drawable.trs_3, R.drawable.trs_4, R.drawable.trs_10, R.drawable.trs_12, R.drawable.trs_16);
            m_shadowImages[0][2] = addQuestion(R.drawable.trs_5, R.drawable.trs_5, R.drawable.trs_6, R.drawable.trs_4, R.drawable.trs_8, R.drawable.trs_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.trs_9, R.drawable.trs_9, R.drawable.trs_10, R.drawable.trs_54, R.drawable.trs_46, R.drawable.trs_48);
            m_shadowImages[0][4] = addQuestion(R.drawable.trs_11, R.drawable.trs_11, R.drawable.trs_12, R.drawable.trs_14, R.drawable.trs_16, R.drawable.trs_38);
            m_shadowImages[0][5] = addQuestion(R.drawable.trs_1, R.drawable.trs_1, R.drawable.trs_2, R.drawable.trs_4, R.drawable.trs_6, R.drawable.trs_8);
            m_shadowImages[0][6] = addQuestion(R.drawable.trs_13, R.drawable.trs_13, R.drawable.trs_14, R.drawable.trs_16, R.drawable.trs_18, R.drawable.trs_20);
            m_shadowImages[0][7] = addQuestion(R.drawable.trs_31, R.drawable.trs_31, R.drawable.trs_32, R.drawable.trs_44, R.drawable.trs_36, R.drawable.trs_28);
            m_shadowImages[0][8] = addQuestion(R.drawable.trs_17, R.drawable.trs_17, R.drawable.trs_18, R.drawable.trs_20, R.drawable.trs_24, R.drawable.trs_22);
            m_shadowImages[0][9] = addQuestion(R.drawable.trs_67, R.drawable.trs_67, R.drawable.trs_68, R.drawable.trs_64, R.drawable.trs_70, R.drawable.trs_72);
            m_shadowImages[0][10] = addQuestion(R.drawable.trs_39, R.drawable.trs_39, R.drawable.trs_40, R.drawable.trs_24, R.drawable.trs_42, R.drawable.trs_48);
            m_shadowImages[0][11] = addQuestion(R.drawable.trs_23, R.drawable.trs_23, R.drawable.trs_24, R.drawable.trs_26, R.drawable.trs_30, R.drawable.trs_28);

            m_shadowImages[1][0] = addQuestion(R.drawable.trs_25, R.drawable.trs_25, R.drawable.trs_26, R.drawable.trs_32, R.drawable.trs_6, R.drawable.trs_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.trs_27, R.drawable.trs_27, R.drawable.trs_28, R.drawable.trs_36, R.drawable.trs_30, R.drawable.trs_38);
            m_shadowImages[1][2] = addQuestion(R.drawable.trs_29, R.drawable.trs_29, R.drawable.trs_30, R.drawable.trs_46, R.drawable.trs_36, R.drawable.trs_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.trs_15, R.drawable.trs_15, R.drawable.trs_16, R.drawable.trs_18, R.drawable.trs_20, R.drawable.trs_22);
            m_shadowImages[1][4] = addQuestion(R.drawable.trs_33, R.drawable.trs_33, R.drawable.trs_34, R.drawable.trs_44, R.drawable.trs_36, R.drawable.trs_28);
            m_shadowImages[1][5] = addQuestion(R.drawable.trs_35, R.drawable.trs_35, R.drawable.trs_36, R.drawable.trs_24, R.drawable.trs_40, R.drawable.trs_50);
            m_shadowImages[1][6] = addQuestion(R.drawable.trs_37, R.drawable.trs_37, R.drawable.trs_38, R.drawable.trs_50, R.drawable.trs_26, R.drawable.trs_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.trs_21, R.drawable.trs_21, R.drawable.trs_22, R.drawable.trs_24, R.drawable.trs_26, R.drawable.trs_28);
            m_shadowImages[1][8] = addQuestion(R.drawable.trs_41, R.drawable.trs_41, R.drawable.trs_42, R.drawable.trs_46, R.drawable.trs_44, R.drawable.trs_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.trs_43, R.drawable.trs_43, R.drawable.trs_44, R.drawable.trs_46, R.drawable.trs_32, R.drawable.trs_52);
            m_shadowImages[1][10] = addQuestion(R.drawable.trs_45, R.drawable.trs_45, R.drawable.trs_46, R.drawable.trs_48, R.drawable.trs_30, R.drawable.trs_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.trs_47, R.drawable.trs_47, R.drawable.trs_48, R.drawable.trs_50, R.drawable.trs_52, R.drawable.trs_28);

            m_shadowImages[2][0] = addQuestion(R.drawable.trs_49, R.drawable.trs_49, R.drawable.trs_50, R.drawable.trs_52, R.drawable.trs_26, R.drawable.trs_14);
            m_shadowImages[2][1] = addQuestion(R.drawable.trs_51, R.drawable.trs_51, R.drawable.trs_52, R.drawable.trs_34, R.drawable.trs_42, R.drawable.trs_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.trs_53, R.drawable.trs_53, R.drawable.trs_54, R.drawable.trs_64, R.drawable.trs_56, R.drawable.trs_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.trs_55, R.drawable.trs_55, R.drawable.trs_56, R.drawable.trs_54, R.drawable.trs_60, R.drawable.trs_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.trs_57, R.drawable.trs_57, R.drawable.trs_58, R.drawable.trs_64, R.drawable.trs_60, R.drawable.trs_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.trs_59, R.drawable.trs_59, R.drawable.trs_60, R.drawable.trs_62, R.drawable.trs_66, R.drawable.trs_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.trs_61, R.drawable.trs_61, R.drawable.trs_62, R.drawable.trs_64, R.drawable.trs_60, R.drawable.trs_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.trs_63, R.drawable.trs_63, R.drawable.trs_64, R.drawable.trs_62, R.drawable.trs_70, R.drawable.trs_68);
            m_shadowImages[2][8] = addQuestion(R.drawable.trs_65, R.drawable.trs_65, R.drawable.trs_66, R.drawable.trs_64, R.drawable.trs_62, R.drawable.trs_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.trs_19, R.drawable.trs_19, R.drawable.trs_20, R.drawable.trs_22, R.drawable.trs_26, R.drawable.trs_24);
            m_shadowImages[2][10] = addQuestion(R.drawable.trs_69, R.drawable.trs_69, R.drawable.trs_70, R.drawable.trs_64, R.drawable.trs_66, R.drawable.trs_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.trs_71, R.drawable.trs_71, R.drawable.trs_72, R.drawable.trs_64, R.drawable.trs_70, R.drawable.trs_68);
        }

        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.ANIMALS_WORLD) {
            m_shadowImages[0][0] = addQuestion(R.drawable.anml_1, R.drawable.anml_1, R.drawable.anml_2, R.drawable.anml_4, R.drawable.anml_6, R.drawable.anml_8);
            // In Arabic or Turkish, slot 0,1 uses a different picture set (anml_75 with anml_76).
            // All other languages get anml_33 with anml_34.
            m_shadowImages[0][1] = !isArabic() && !isTurkish() ? addQuestion(R.drawable.anml_33, R.drawable.anml_33, R.drawable.anml_34, R.drawable.anml_44, R.drawable.anml_36, R.drawable.anml_28) : addQuestion(R.drawable.anml_75, R.drawable.anml_75, R.drawable.anml_76, R.drawable.anml_18, R.drawable.anml_20, R.drawable.anml_22);
            m_shadowImages[0][2] = addQuestion(R.drawable.anml_5, R.drawable.anml_5, R.drawable.anml_6, R.drawable.anml_4, R.drawable.anml_8, R.drawable.anml_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.anml_37, R.drawable.anml_37, R.drawable.anml_38, R.drawable.anml_50, R.drawable.anml_26, R.drawable.anml_16);
            m_shadowImages[0][4] = addQuestion(R.drawable.anml_49, R.drawable.anml_49, R.drawable.anml_50, R.drawable.anml_52, R.drawable.anml_26, R.drawable.anml_14);
            m_shadowImages[0][5] = addQuestion(R.drawable.anml_35, R.drawable.anml_35, R.drawable.anml_36, R.drawable.anml_24, R.drawable.anml_40, R.drawable.anml_50);
            m_shadowImages[0][6] = addQuestion(R.drawable.anml_13, R.drawable.anml_13, R.drawable.anml_14, R.drawable.anml_16, R.drawable.anml_18, R.drawable.anml_20);
            m_shadowImages[0][7] = addQuestion(R.drawable.anml_81, R.drawable.anml_81, R.drawable.anml_82, R.drawable.anml_64, R.drawable.anml_62, R.drawable.anml_72);
            m_shadowImages[0][8] = addQuestion(R.drawable.anml_77, R.drawable.anml_77, R.drawable.anml_78, R.drawable.anml_62, R.drawable.anml_66, R.drawable.anml_68);
            m_shadowImages[0][9] = addQuestion(R.drawable.anml_43, R.drawable.anml_43, R.drawable.anml_44, R.drawable.anml_46, R.drawable.anml_32, R.drawable.anml_52);
            m_shadowImages[0][10] = addQuestion(R.drawable.anml_63, R.drawable.anml_63, R.drawable.anml_64, R.drawable.anml_62, R.drawable.anml_70, R.drawable.anml_68);
            m_shadowImages[0][11] = addQuestion(R.drawable.anml_23, R.drawable.anml_23, R.drawable.anml_24, R.drawable.anml_26, R.drawable.anml_30, R.drawable.anml_28);

            m_shadowImages[1][0] = addQuestion(R.drawable.anml_25, R.drawable.anml_25, R.drawable.anml_26, R.drawable.anml_32, R.drawable.anml_6, R.drawable.anml_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.anml_39, R.drawable.anml_39, R.drawable.anml_40, R.drawable.anml_24, R.drawable.anml_42, R.drawable.anml_48);
            m_shadowImages[1][2] = addQuestion(R.drawable.anml_29, R.drawable.anml_29, R.drawable.anml_30, R.drawable.anml_46, R.drawable.anml_36, R.drawable.anml_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.anml_57, R.drawable.anml_57, R.drawable.anml_58, R.drawable.anml_64, R.drawable.anml_60, R.drawable.anml_62);
            m_shadowImages[1][4] = addQuestion(R.drawable.anml_15, R.drawable.anml_15, R.drawable.anml_16, R.drawable.anml_18, R.drawable.anml_20, R.drawable.anml_22);
            m_shadowImages[1][5] = addQuestion(R.drawable.anml_71, R.drawable.anml_71, R.drawable.anml_72, R.drawable.anml_64, R.drawable.anml_70, R.drawable.anml_68);
            m_shadowImages[1][6] = addQuestion(R.drawable.anml_9, R.drawable.anml_9, R.drawable.anml_10, R.drawable.anml_54, R.drawable.anml_46, R.drawable.anml_48);
            m_shadowImages[1][7] = addQuestion(R.drawable.anml_21, R.drawable.anml_21, R.drawable.anml_22, R.drawable.anml_24, R.drawable.anml_26, R.drawable.anml_28);
            m_shadowImages[1][8] = addQuestion(R.drawable.anml_41, R.drawable.anml_41, R.drawable.anml_42, R.drawable.anml_46, R.drawable.anml_44, R.drawable.anml_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.anml_19, R.drawable.anml_19, R.drawable.anml_20, R.drawable.anml_22, R.drawable.anml_26, R.drawable.anml_24);
            m_shadowImages[1][10] = addQuestion(R.drawable.anml_45, R.drawable.anml_45, R.drawable.anml_46, R.drawable.anml_48, R.drawable.anml_30, R.drawable.anml_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.anml_47, R.drawable.anml_47, R.drawable.anml_48, R.drawable.anml_50, R.drawable.anml_52, R.drawable.anml_28);

            m_shadowImages[2][0] = addQuestion(R.drawable.anml_31, R.drawable.anml_31, R.drawable.anml_32, R.drawable.anml_44, R.drawable.anml_36, R.drawable.anml_28);
            m_shadowImages[2][1] = addQuestion(R.drawable.anml_51, R.drawable.anml_51, R.drawable.anml_52, R.drawable.anml_34, R.drawable.anml_42, R.drawable.anml_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.anml_7, R.drawable.anml_7, R.drawable.anml_8, R.drawable.anml_34, R.drawable.anml_36, R.drawable.anml_18);
            m_shadowImages[2][3] = addQuestion(R.drawable.anml_55, R.drawable.anml_55, R.drawable.anml_56, R.drawable.anml_54, R.drawable.anml_60, R.drawable.anml_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.anml_3, R.drawable.anml_3, R.drawable.anml_4, R.drawable.anml_10, R.drawable.anml_12, R.drawable.anml_16);
            m_shadowImages[2][5] = addQuestion(R.drawable.anml_17, R.drawable.anml_17, R.drawable.anml_18, R.drawable.anml_20, R.drawable.anml_24, R.drawable.anml_22);
            m_shadowImages[2][6] = addQuestion(R.drawable.anml_27, R.drawable.anml_27, R.drawable.anml_28, R.drawable.anml_36, R.drawable.anml_30, R.drawable.anml_38);
            m_shadowImages[2][7] = addQuestion(R.drawable.anml_79, R.drawable.anml_79, R.drawable.anml_80, R.drawable.anml_64, R.drawable.anml_60, R.drawable.anml_70);
            m_shadowImages[2][8] = addQuestion(R.drawable.anml_53, R.drawable.anml_53, R.drawable.anml_54, R.drawable.anml_64, R.drawable.anml_56, R.drawable.anml_58);
            m_shadowImages[2][9] = addQuestion(R.drawable.anml_83, R.drawable.anml_83, R.drawable.anml_84, R.drawable.anml_64, R.drawable.anml_70, R.drawable.anml_72);
            m_shadowImages[2][10] = addQuestion(R.drawable.anml_69, R.drawable.anml_69, R.drawable.anml_70, R.drawable.anml_64, R.drawable.anml_66, R.drawable.anml_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.anml_11, R.drawable.anml_11, R.drawable.anml_12, R.drawable.anml_14, R.drawable.anml_16, R.drawable.anml_38);
        }

        // The rows are written in shuffled slot order, but together they cover all 36 slots of
        // levels 0 to 2 exactly once. Only the slot index decides where a question appears. The
        // writing order only changes the order of the addQuestion calls.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.FRUITS_VEG) {
            m_shadowImages[0][0] = addQuestion(R.drawable.frg_1, R.drawable.frg_1, R.drawable.frg_2, R.drawable.frg_4, R.drawable.frg_6, R.drawable.frg_8);
            m_shadowImages[1][4] = addQuestion(R.drawable.frg_3, R.drawable.frg_3, R.drawable.frg_4, R.drawable.frg_10, R.drawable.frg_12, R.drawable.frg_16);
            m_shadowImages[0][7] = addQuestion(R.drawable.frg_43, R.drawable.frg_43, R.drawable.frg_44, R.drawable.frg_46, R.drawable.frg_32, R.drawable.frg_52);
            m_shadowImages[0][3] = addQuestion(R.drawable.frg_7, R.drawable.frg_7, R.drawable.frg_8, R.drawable.frg_34, R.drawable.frg_36, R.drawable.frg_18);
            m_shadowImages[0][4] = addQuestion(R.drawable.frg_21, R.drawable.frg_21, R.drawable.frg_22, R.drawable.frg_24, R.drawable.frg_26, R.drawable.frg_28);
            m_shadowImages[2][8] = addQuestion(R.drawable.frg_11, R.drawable.frg_11, R.drawable.frg_12, R.drawable.frg_14, R.drawable.frg_16, R.drawable.frg_38);
            m_shadowImages[2][11] = addQuestion(R.drawable.frg_13, R.drawable.frg_13, R.drawable.frg_14, R.drawable.frg_16, R.drawable.frg_18, R.drawable.frg_20);
            m_shadowImages[1][2] = addQuestion(R.drawable.frg_15, R.drawable.frg_15, R.drawable.frg_16, R.drawable.frg_18, R.drawable.frg_20, R.drawable.frg_22);
            m_shadowImages[0][8] = addQuestion(R.drawable.frg_41, R.drawable.frg_41, R.drawable.frg_42, R.drawable.frg_46, R.drawable.frg_44, R.drawable.frg_48);
            m_shadowImages[0][9] = addQuestion(R.drawable.frg_19, R.drawable.frg_19, R.drawable.frg_20, R.drawable.frg_22, R.drawable.frg_26, R.drawable.frg_24);
            m_shadowImages[0][10] = addQuestion(R.drawable.frg_9, R.drawable.frg_9, R.drawable.frg_10, R.drawable.frg_54, R.drawable.frg_46, R.drawable.frg_48);
            m_shadowImages[0][11] = addQuestion(R.drawable.frg_23, R.drawable.frg_23, R.drawable.frg_24, R.drawable.frg_26, R.drawable.frg_30, R.drawable.frg_28);
            m_shadowImages[1][0] = addQuestion(R.drawable.frg_25, R.drawable.frg_25, R.drawable.frg_26, R.drawable.frg_32, R.drawable.frg_6, R.drawable.frg_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.frg_27, R.drawable.frg_27, R.drawable.frg_28, R.drawable.frg_36, R.drawable.frg_30, R.drawable.frg_38);
            m_shadowImages[2][9] = addQuestion(R.drawable.frg_29, R.drawable.frg_29, R.drawable.frg_30, R.drawable.frg_46, R.drawable.frg_36, R.drawable.frg_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.frg_31, R.drawable.frg_31, R.drawable.frg_32, R.drawable.frg_44, R.drawable.frg_36, R.drawable.frg_28);
            m_shadowImages[2][1] = addQuestion(R.drawable.frg_33, R.drawable.frg_33, R.drawable.frg_34, R.drawable.frg_44, R.drawable.frg_36, R.drawable.frg_28);
            m_shadowImages[1][5] = addQuestion(R.drawable.frg_35, R.drawable.frg_35, R.drawable.frg_36, R.drawable.frg_24, R.drawable.frg_40, R.drawable.frg_50);
            m_shadowImages[1][6] = addQuestion(R.drawable.frg_37, R.drawable.frg_37, R.drawable.frg_38, R.drawable.frg_50, R.drawable.frg_26, R.drawable.frg_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.frg_39, R.drawable.frg_39, R.drawable.frg_40, R.drawable.frg_24, R.drawable.frg_42, R.drawable.frg_48);
            m_shadowImages[1][8] = addQuestion(R.drawable.frg_17, R.drawable.frg_17, R.drawable.frg_18, R.drawable.frg_20, R.drawable.frg_24, R.drawable.frg_22);
            m_shadowImages[1][9] = addQuestion(R.drawable.frg_5, R.drawable.frg_5, R.drawable.frg_6, R.drawable.frg_4, R.drawable.frg_8, R.drawable.frg_22);
            m_shadowImages[1][10] = addQuestion(R.drawable.frg_45, R.drawable.frg_45, R.drawable.frg_46, R.drawable.frg_48, R.drawable.frg_30, R.drawable.frg_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.frg_47, R.drawable.frg_47, R.drawable.frg_48, R.drawable.frg_50, R.drawable.frg_52, R.drawable.frg_28);
            m_shadowImages[2][0] = addQuestion(R.drawable.frg_49, R.drawable.frg_49, R.drawable.frg_50, R.drawable.frg_52, R.drawable.frg_26, R.drawable.frg_14);
            m_shadowImages[0][1] = addQuestion(R.drawable.frg_51, R.drawable.frg_51, R.drawable.frg_52, R.drawable.frg_34, R.drawable.frg_42, R.drawable.frg_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.frg_53, R.drawable.frg_53, R.drawable.frg_54, R.drawable.frg_64, R.drawable.frg_56, R.drawable.frg_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.frg_55, R.drawable.frg_55, R.drawable.frg_56, R.drawable.frg_54, R.drawable.frg_60, R.drawable.frg_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.frg_57, R.drawable.frg_57, R.drawable.frg_58, R.drawable.frg_64, R.drawable.frg_60, R.drawable.frg_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.frg_59, R.drawable.frg_59, R.drawable.frg_60, R.drawable.frg_62, R.drawable.frg_66, R.drawable.frg_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.frg_61, R.drawable.frg_61, R.drawable.frg_62, R.drawable.frg_64, R.drawable.frg_60, R.drawable.frg_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.frg_63, R.drawable.frg_63, R.drawable.frg_64, R.drawable.frg_62, R.drawable.frg_70, R.drawable.frg_68);
            m_shadowImages[2][10] = addQuestion(R.drawable.frg_65, R.drawable.frg_65, R.drawable.frg_66, R.drawable.frg_64, R.drawable.frg_62, R.drawable.frg_72);
            m_shadowImages[0][2] = addQuestion(R.drawable.frg_67, R.drawable.frg_67, R.drawable.frg_68, R.drawable.frg_64, R.drawable.frg_70, R.drawable.frg_72);
            m_shadowImages[0][5] = addQuestion(R.drawable.frg_69, R.drawable.frg_69, R.drawable.frg_70, R.drawable.frg_64, R.drawable.frg_66, R.drawable.frg_62);
            m_shadowImages[0][6] = addQuestion(R.drawable.frg_71, R.drawable.frg_71, R.drawable.frg_72, R.drawable.frg_64, R.drawable.frg_70, R.drawable.frg_68);
        }

        // As in the fruits section, the slots are written out of order, for example 0,11 first and
        // 0,0 later. Each slot of levels 0 to 2 is still assigned once.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.DINO) {
            m_shadowImages[0][11] = addQuestion(R.drawable.din_7, R.drawable.din_7, R.drawable.din_8, R.drawable.din_34, R.drawable.din_36, R.drawable.din_18);
            m_shadowImages[0][1] = addQuestion(R.drawable.din_3, R.drawable.din_3, R.drawable.din_4, R.drawable.din_10, R.drawable.din_12, R.drawable.din_16);
            m_shadowImages[0][2] = addQuestion(R.drawable.din_5, R.drawable.din_5, R.drawable.din_6, R.drawable.din_4, R.drawable.din_8, R.drawable.din_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.din_27, R.drawable.din_27, R.drawable.din_28, R.drawable.din_36, R.drawable.din_30, R.drawable.din_38);
            m_shadowImages[0][4] = addQuestion(R.drawable.din_11, R.drawable.din_11, R.drawable.din_12, R.drawable.din_14, R.drawable.din_16, R.drawable.din_38);
            m_shadowImages[0][5] = addQuestion(R.drawable.din_1, R.drawable.din_1, R.drawable.din_2, R.drawable.din_4, R.drawable.din_6, R.drawable.din_8);
            m_shadowImages[0][6] = addQuestion(R.drawable.din_33, R.drawable.din_33, R.drawable.din_34, R.drawable.din_44, R.drawable.din_36, R.drawable.din_28);
            m_shadowImages[0][7] = addQuestion(R.drawable.din_31, R.drawable.din_31, R.drawable.din_32, R.drawable.din_44, R.drawable.din_36, R.drawable.din_28);
            m_shadowImages[0][8] = addQuestion(R.drawable.din_17, R.drawable.din_17, R.drawable.din_18, R.drawable.din_20, R.drawable.din_24, R.drawable.din_22);
            m_shadowImages[0][9] = addQuestion(R.drawable.din_15, R.drawable.din_15, R.drawable.din_16, R.drawable.din_18, R.drawable.din_20, R.drawable.din_22);
            m_shadowImages[0][10] = addQuestion(R.drawable.din_39, R.drawable.din_39, R.drawable.din_40, R.drawable.din_24, R.drawable.din_42, R.drawable.din_48);
            m_shadowImages[0][0] = addQuestion(R.drawable.din_23, R.drawable.din_23, R.drawable.din_24, R.drawable.din_26, R.drawable.din_30, R.drawable.din_28);
            m_shadowImages[1][0] = addQuestion(R.drawable.din_35, R.drawable.din_35, R.drawable.din_36, R.drawable.din_24, R.drawable.din_40, R.drawable.din_50);
            m_shadowImages[1][1] = addQuestion(R.drawable.din_9, R.drawable.din_9, R.drawable.din_10, R.drawable.din_54, R.drawable.din_46, R.drawable.din_48);
            m_shadowImages[1][2] = addQuestion(R.drawable.din_29, R.drawable.din_29, R.drawable.din_30, R.drawable.din_46, R.drawable.din_36, R.drawable.din_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.din_67, R.drawable.din_67, R.drawable.din_68, R.drawable.din_64, R.drawable.din_70, R.drawable.din_72);
            m_shadowImages[1][4] = addQuestion(R.drawable.din_13, R.drawable.din_13, R.drawable.din_14, R.drawable.din_16, R.drawable.din_18, R.drawable.din_20);
            m_shadowImages[1][5] = addQuestion(R.drawable.din_25, R.drawable.din_25, R.drawable.din_26, R.drawable.din_32, R.drawable.din_6, R.drawable.din_34);
            m_shadowImages[1][6] = addQuestion(R.drawable.din_37, R.drawable.din_37, R.drawable.din_38, R.drawable.din_50, R.drawable.din_26, R.drawable.din_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.din_21, R.drawable.din_21, R.drawable.din_22, R.drawable.din_24, R.drawable.din_26, R.drawable.din_28);
            m_shadowImages[1][8] = addQuestion(R.drawable.din_41, R.drawable.din_41, R.drawable.din_42, R.drawable.din_46, R.drawable.din_44, R.drawable.din_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.din_43, R.drawable.din_43, R.drawable.din_44, R.drawable.din_46, R.drawable.din_32, R.drawable.din_52);
            m_shadowImages[1][10] = addQuestion(R.drawable.din_45, R.drawable.din_45, R.drawable.din_46, R.drawable.din_48, R.drawable.din_30, R.drawable.din_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.din_47, R.drawable.din_47, R.drawable.din_48, R.drawable.din_50, R.drawable.din_52, R.drawable.din_28);
            m_shadowImages[2][0] = addQuestion(R.drawable.din_49, R.drawable.din_49, R.drawable.din_50, R.drawable.din_52, R.drawable.din_26, R.drawable.din_14);
            m_shadowImages[2][1] = addQuestion(R.drawable.din_51, R.drawable.din_51, R.drawable.din_52, R.drawable.din_34, R.drawable.din_42, R.drawable.din_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.din_53, R.drawable.din_53, R.drawable.din_54, R.drawable.din_64, R.drawable.din_56, R.drawable.din_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.din_55, R.drawable.din_55, R.drawable.din_56, R.drawable.din_54, R.drawable.din_60, R.drawable.din_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.din_57, R.drawable.din_57, R.drawable.din_58, R.drawable.din_64, R.drawable.din_60, R.drawable.din_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.din_59, R.drawable.din_59, R.drawable.din_60, R.drawable.din_62, R.drawable.din_66, R.drawable.din_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.din_61, R.drawable.din_61, R.drawable.din_62, R.drawable.din_64, R.drawable.din_60, R.drawable.din_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.din_63, R.drawable.din_63, R.drawable.din_64, R.drawable.din_62, R.drawable.din_70, R.drawable.din_68);
            m_shadowImages[2][8] = addQuestion(R.drawable.din_65, R.drawable.din_65, R.drawable.din_66, R.drawable.din_64, R.drawable.din_62, R.drawable.din_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.din_19, R.drawable.din_19, R.drawable.din_20, R.drawable.din_22, R.drawable.din_26, R.drawable.din_24);
            m_shadowImages[2][10] = addQuestion(R.drawable.din_69, R.drawable.din_69, R.drawable.din_70, R.drawable.din_64, R.drawable.din_66, R.drawable.din_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.din_71, R.drawable.din_71, R.drawable.din_72, R.drawable.din_64, R.drawable.din_70, R.drawable.din_68);
        }

        // Slot order here follows resource order. Question n of the flattened grid uses image 2n+1
        // and shadow 2n+2. For example, 1,0 is the 13th question and uses kdm_25 with kdm_26.
        if (CMultiLevelsLessonData.s_currentSectionType == CApplicationController.SectionType.KIDS_IN_MOTION) {
            m_shadowImages[0][0] = addQuestion(R.drawable.kdm_1, R.drawable.kdm_1, R.drawable.kdm_2, R.drawable.kdm_4, R.drawable.kdm_6, R.drawable.kdm_8);
            m_shadowImages[0][1] = addQuestion(R.drawable.kdm_3, R.drawable.kdm_3, R.drawable.kdm_4, R.drawable.kdm_10, R.drawable.kdm_12, R.drawable.kdm_16);
            m_shadowImages[0][2] = addQuestion(R.drawable.kdm_5, R.drawable.kdm_5, R.drawable.kdm_6, R.drawable.kdm_4, R.drawable.kdm_8, R.drawable.kdm_22);
            m_shadowImages[0][3] = addQuestion(R.drawable.kdm_7, R.drawable.kdm_7, R.drawable.kdm_8, R.drawable.kdm_34, R.drawable.kdm_36, R.drawable.kdm_18);
            m_shadowImages[0][4] = addQuestion(R.drawable.kdm_9, R.drawable.kdm_9, R.drawable.kdm_10, R.drawable.kdm_54, R.drawable.kdm_46, R.drawable.kdm_48);
            m_shadowImages[0][5] = addQuestion(R.drawable.kdm_11, R.drawable.kdm_11, R.drawable.kdm_12, R.drawable.kdm_14, R.drawable.kdm_16, R.drawable.kdm_38);
            m_shadowImages[0][6] = addQuestion(R.drawable.kdm_13, R.drawable.kdm_13, R.drawable.kdm_14, R.drawable.kdm_16, R.drawable.kdm_18, R.drawable.kdm_20);
            m_shadowImages[0][7] = addQuestion(R.drawable.kdm_15, R.drawable.kdm_15, R.drawable.kdm_16, R.drawable.kdm_18, R.drawable.kdm_20, R.drawable.kdm_22);
            m_shadowImages[0][8] = addQuestion(R.drawable.kdm_17, R.drawable.kdm_17, R.drawable.kdm_18, R.drawable.kdm_20, R.drawable.kdm_24, R.drawable.kdm_22);
            m_shadowImages[0][9] = addQuestion(R.drawable.kdm_19, R.drawable.kdm_19, R.drawable.kdm_20, R.drawable.kdm_22, R.drawable.kdm_26, R.drawable.kdm_24);
            m_shadowImages[0][10] = addQuestion(R.drawable.kdm_21, R.drawable.kdm_21, R.drawable.kdm_22, R.drawable.kdm_24, R.drawable.kdm_26, R.drawable.kdm_28);
            m_shadowImages[0][11] = addQuestion(R.drawable.kdm_23, R.drawable.kdm_23, R.drawable.kdm_24, R.drawable.kdm_26, R.drawable.kdm_30, R.drawable.kdm_28);
            m_shadowImages[1][0] = addQuestion(R.drawable.kdm_25, R.drawable.kdm_25, R.drawable.kdm_26, R.drawable.kdm_32, R.drawable.kdm_6, R.drawable.kdm_34);
            m_shadowImages[1][1] = addQuestion(R.drawable.kdm_27, R.drawable.kdm_27, R.drawable.kdm_28, R.drawable.kdm_36, R.drawable.kdm_30, R.drawable.kdm_38);
            m_shadowImages[1][2] = addQuestion(R.drawable.kdm_29, R.drawable.kdm_29, R.drawable.kdm_30, R.drawable.kdm_46, R.drawable.kdm_36, R.drawable.kdm_18);
            m_shadowImages[1][3] = addQuestion(R.drawable.kdm_31, R.drawable.kdm_31, R.drawable.kdm_32, R.drawable.kdm_44, R.drawable.kdm_36, R.drawable.kdm_28);
            m_shadowImages[1][4] = addQuestion(R.drawable.kdm_33, R.drawable.kdm_33, R.drawable.kdm_34, R.drawable.kdm_44, R.drawable.kdm_36, R.drawable.kdm_28);
            m_shadowImages[1][5] = addQuestion(R.drawable.kdm_35, R.drawable.kdm_35, R.drawable.kdm_36, R.drawable.kdm_24, R.drawable.kdm_40, R.drawable.kdm_50);
            m_shadowImages[1][6] = addQuestion(R.drawable.kdm_37, R.drawable.kdm_37, R.drawable.kdm_38, R.drawable.kdm_50, R.drawable.kdm_26, R.drawable.kdm_16);
            m_shadowImages[1][7] = addQuestion(R.drawable.kdm_39, R.drawable.kdm_39, R.drawable.kdm_40, R.drawable.kdm_24, R.drawable.kdm_42, R.drawable.kdm_48);
            m_shadowImages[1][8] = addQuestion(R.drawable.kdm_41, R.drawable.kdm_41, R.drawable.kdm_42, R.drawable.kdm_46, R.drawable.kdm_44, R.drawable.kdm_48);
            m_shadowImages[1][9] = addQuestion(R.drawable.kdm_43, R.drawable.kdm_43, R.drawable.kdm_44, R.drawable.kdm_46, R.drawable.kdm_32, R.drawable.kdm_52);
            m_shadowImages[1][10] = addQuestion(R.drawable.kdm_45, R.drawable.kdm_45, R.drawable.kdm_46, R.drawable.kdm_48, R.drawable.kdm_30, R.drawable.kdm_38);
            m_shadowImages[1][11] = addQuestion(R.drawable.kdm_47, R.drawable.kdm_47, R.drawable.kdm_48, R.drawable.kdm_50, R.drawable.kdm_52, R.drawable.kdm_28);
            m_shadowImages[2][0] = addQuestion(R.drawable.kdm_49, R.drawable.kdm_49, R.drawable.kdm_50, R.drawable.kdm_52, R.drawable.kdm_26, R.drawable.kdm_14);
            m_shadowImages[2][1] = addQuestion(R.drawable.kdm_51, R.drawable.kdm_51, R.drawable.kdm_52, R.drawable.kdm_34, R.drawable.kdm_42, R.drawable.kdm_8);
            m_shadowImages[2][2] = addQuestion(R.drawable.kdm_53, R.drawable.kdm_53, R.drawable.kdm_54, R.drawable.kdm_64, R.drawable.kdm_56, R.drawable.kdm_58);
            m_shadowImages[2][3] = addQuestion(R.drawable.kdm_55, R.drawable.kdm_55, R.drawable.kdm_56, R.drawable.kdm_54, R.drawable.kdm_60, R.drawable.kdm_72);
            m_shadowImages[2][4] = addQuestion(R.drawable.kdm_57, R.drawable.kdm_57, R.drawable.kdm_58, R.drawable.kdm_64, R.drawable.kdm_60, R.drawable.kdm_62);
            m_shadowImages[2][5] = addQuestion(R.drawable.kdm_59, R.drawable.kdm_59, R.drawable.kdm_60, R.drawable.kdm_62, R.drawable.kdm_66, R.drawable.kdm_68);
            m_shadowImages[2][6] = addQuestion(R.drawable.kdm_61, R.drawable.kdm_61, R.drawable.kdm_62, R.drawable.kdm_64, R.drawable.kdm_60, R.drawable.kdm_70);
            m_shadowImages[2][7] = addQuestion(R.drawable.kdm_63, R.drawable.kdm_63, R.drawable.kdm_64, R.drawable.kdm_62, R.drawable.kdm_70, R.drawable.kdm_68);
            m_shadowImages[2][8] = addQuestion(R.drawable.kdm_65, R.drawable.kdm_65, R.drawable.kdm_66, R.drawable.kdm_64, R.drawable.kdm_62, R.drawable.kdm_72);
            m_shadowImages[2][9] = addQuestion(R.drawable.kdm_67, R.drawable.kdm_67, R.drawable.kdm_68, R.drawable.kdm_64, R.drawable.kdm_70, R.drawable.kdm_72);
            m_shadowImages[2][10] = addQuestion(R.drawable.kdm_69, R.drawable.kdm_69, R.drawable.kdm_70, R.drawable.kdm_64, R.drawable.kdm_66, R.drawable.kdm_62);
            m_shadowImages[2][11] = addQuestion(R.drawable.kdm_71, R.drawable.kdm_71, R.drawable.kdm_72, R.drawable.kdm_64, R.drawable.kdm_70, R.drawable.kdm_68);
        }
    }



}

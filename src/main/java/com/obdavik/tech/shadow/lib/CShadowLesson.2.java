package com.obdavik.tech.shadow.lib;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import java.util.HashMap;

public class CShadowLesson extends Activity implements ILesson, View.OnTouchListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener {
	private CMultiLevelsLessonData m_data;
	private HashMap<Integer, Integer[]> m_questionSounds;

	/**
	 * Rebuilds the table from scratch on every call, so entries from an earlier language never
	 * survive a switch. Entries are keyed by drawable id. The three-argument form pairs a spoken
	 * name with a sound effect. The two-argument form with an R.raw id gives only an effect.
	 */
	private void fillQuestionSounds() {
		m_questionSounds = new HashMap<Integer, Integer[]>();
		// Exactly one letter alphabet is loaded. Languages with no branch of their own fall
		// through to the final branch and get the full a to z set.
		if (isJapanese()) {
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("i"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("u"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("e"));
			addSound(getLanguageThumbId("abnm_9"), getAudio("o"));

			addSound(getLanguageThumbId("abnm_11"), getAudio("ka"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("ki"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("ku"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("ke"));
			addSound(getLanguageThumbId("abnm_19"), getAudio("ko"));

			addSound(getLanguageThumbId("abnm_21"), getAudio("sa"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("shi"));
			addSound(getLanguageThumbId("abnm_25"), getAudio("su"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("se"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("so"));

			addSound(getLanguageThumbId("abnm_31"), getAudio("ta"));
			addSound(getLanguageThumbId("abnm_33"), getAudio("chi"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("tsu"));
			addSound(getLanguageThumbId("abnm_37"), getAudio("te"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("to"));

			addSound(getLanguageThumbId("abnm_41"), getAudio("na"));
			addSound(getLanguageThumbId("abnm_43"), getAudio("ni"));
			addSound(getLanguageThumbId("abnm_45"), getAudio("nu"));
			addSound(getLanguageThumbId("abnm_47"), getAudio("ne"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("no"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("ha"));
		} else if (isTurkish()) {
			// Entries with an "_1" suffix give the extra letters of this alphabet their own
			// thumbnails, placed between the base letters. Letters this alphabet lacks simply get
			// no entry.
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("b"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("c"));
			addSound(getLanguageThumbId("abnm_5_1"), getAudio("c1"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("d"));

			addSound(getLanguageThumbId("abnm_9"), getAudio("e"));
			addSound(getLanguageThumbId("abnm_11"), getAudio("f"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("g"));
			addSound(getLanguageThumbId("abnm_13_1"), getAudio("g1"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("h"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("i"));

			addSound(getLanguageThumbId("abnm_17_1"), getAudio("i1"));
			addSound(getLanguageThumbId("abnm_19"), getAudio("j"));
			addSound(getLanguageThumbId("abnm_21"), getAudio("k"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("l"));

			addSound(getLanguageThumbId("abnm_25"), getAudio("m"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("n"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("o"));
			addSound(getLanguageThumbId("abnm_29_1"), getAudio("o1"));
			addSound(getLanguageThumbId("abnm_31"), getAudio("p"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("r"));

			addSound(getLanguageThumbId("abnm_37"), getAudio("s"));
			addSound(getLanguageThumbId("abnm_37_1"), getAudio("s1"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("t"));
			addSound(getLanguageThumbId("abnm_41"), getAudio("u"));
			addSound(getLanguageThumbId("abnm_41_1"), getAudio("u1"));

			addSound(getLanguageThumbId("abnm_43"), getAudio("v"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("y"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("z"));
		} else if (isPolish()) {
			// The Polish accented letters are added further down, under the R.drawable.abnm_*_pl
			// ids, not here.
			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("b"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("c"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("d"));

			addSound(getLanguageThumbId("abnm_9"), getAudio("e"));
			addSound(getLanguageThumbId("abnm_11"), getAudio("f"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("g"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("h"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("i"));

			addSound(getLanguageThumbId("abnm_19"), getAudio("j"));
			addSound(getLanguageThumbId("abnm_21"), getAudio("k"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("l"));

			addSound(getLanguageThumbId("abnm_25"), getAudio("m"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("n"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("o"));
			addSound(getLanguageThumbId("abnm_31"), getAudio("p"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("r"));

			addSound(getLanguageThumbId("abnm_37"), getAudio("s"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("t"));
			addSound(getLanguageThumbId("abnm_41"), getAudio("u"));

			addSound(getLanguageThumbId("abnm_45"), getAudio("w"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("y"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("z"));
		} else {

			addSound(getLanguageThumbId("abnm_1"), getAudio("a"));
			addSound(getLanguageThumbId("abnm_3"), getAudio("b"));
			addSound(getLanguageThumbId("abnm_5"), getAudio("c"));
			addSound(getLanguageThumbId("abnm_7"), getAudio("d"));
			addSound(getLanguageThumbId("abnm_9"), getAudio("e"));

			addSound(getLanguageThumbId("abnm_11"), getAudio("f"));
			addSound(getLanguageThumbId("abnm_13"), getAudio("g"));
			addSound(getLanguageThumbId("abnm_15"), getAudio("h"));
			addSound(getLanguageThumbId("abnm_17"), getAudio("i"));
			addSound(getLanguageThumbId("abnm_19"), getAudio("j"));

			addSound(getLanguageThumbId("abnm_21"), getAudio("k"));
			addSound(getLanguageThumbId("abnm_23"), getAudio("l"));
			addSound(getLanguageThumbId("abnm_25"), getAudio("m"));
			addSound(getLanguageThumbId("abnm_27"), getAudio("n"));
			addSound(getLanguageThumbId("abnm_29"), getAudio("o"));

			addSound(getLanguageThumbId("abnm_31"), getAudio("p"));
			addSound(getLanguageThumbId("abnm_33"), getAudio("q"));
			addSound(getLanguageThumbId("abnm_35"), getAudio("r"));
			addSound(getLanguageThumbId("abnm_37"), getAudio("s"));
			addSound(getLanguageThumbId("abnm_39"), getAudio("t"));

			addSound(getLanguageThumbId("abnm_41"), getAudio("u"));
			addSound(getLanguageThumbId("abnm_43"), getAudio("v"));
			addSound(getLanguageThumbId("abnm_45"), getAudio("w"));
			addSound(getLanguageThumbId("abnm_47"), getAudio("x"));
			addSound(getLanguageThumbId("abnm_49"), getAudio("y"));

			addSound(getLanguageThumbId("abnm_51"), getAudio("z"));
		}

		// These extra letters use thumbnails resolved through getLanguageThumbId. The number block
		// below uses R.drawable.abnm_53 and up directly, so which entry applies depends on what
		// getLanguageThumbId returns for these names.
		if (isArabic()) {
			addSound(getLanguageThumbId("abnm_53"), getAudio("z_1"));
			addSound(getLanguageThumbId("abnm_55"), getAudio("z_2"));
		}

		if (isRussian()) {
			addSound(getLanguageThumbId("abnm_53"), getAudio("z1"));
			addSound(getLanguageThumbId("abnm_55"), getAudio("z2"));
			addSound(getLanguageThumbId("abnm_57"), getAudio("z3"));
			addSound(getLanguageThumbId("abnm_59"), getAudio("z4"));
			addSound(getLanguageThumbId("abnm_61"), getAudio("z5"));
			addSound(getLanguageThumbId("abnm_63"), getAudio("z6"));
			addSound(getLanguageThumbId("abnm_65"), getAudio("z7"));
		}

		// numbers
		addSound(R.drawable.abnm_53, getAudio("one"));
		addSound(R.drawable.abnm_55, getAudio("two"));
		addSound(R.drawable.abnm_57, getAudio("three"));
		addSound(R.drawable.abnm_59, getAudio("four"));
		addSound(R.drawable.abnm_61, getAudio("five"));
		addSound(R.drawable.abnm_63, getAudio("six"));
		addSound(R.drawable.abnm_65, getAudio("seven"));
		addSound(R.drawable.abnm_67, getAudio("eight"));
		addSound(R.drawable.abnm_69, getAudio("nine"));
		addSound(R.drawable.abnm_71, getAudio("zero"));

		// Spanish gets no "ten" entry, so abnm_73 plays nothing there.
		if (isSpanish() == false)
			addSound(R.drawable.abnm_73, getAudio("ten"));

		// Eleven to sixteen exist only for these four languages. Turkish then also gets seventeen
		// to nineteen, so adding a language to one list does not add it to the other.
		if (isRussian() || isPortuguese() || isPolish() || isTurkish()) {

			addSound(R.drawable.abnm_75, getAudio("eleven"));
			addSound(R.drawable.abnm_77, getAudio("twelve"));
			addSound(R.drawable.abnm_79, getAudio("thirteen"));
			addSound(R.drawable.abnm_81, getAudio("fourteen"));
			addSound(R.drawable.abnm_83, getAudio("fifteen"));
			addSound(R.drawable.abnm_85, getAudio("sixteen"));
		}

		if (isTurkish()) {
			addSound(R.drawable.abnm_87, getAudio("seventeen"));
			addSound(R.drawable.abnm_89, getAudio("eighteen"));
			addSound(R.drawable.abnm_91, getAudio("nineteen"));
		}

		if (isPolish()) {

			// Only Polish gets these entries. Their ids carry a "_pl" suffix, so they never
			// overlap the shared abnm_ ids.
			addSound(R.drawable.abnm_97_pl, getAudio("a_"));
			addSound(R.drawable.abnm_99_pl, getAudio("c_"));
			addSound(R.drawable.abnm_101_pl, getAudio("e_"));
			addSound(R.drawable.abnm_103_pl, getAudio("l_"));
			addSound(R.drawable.abnm_105_pl, getAudio("n_"));
			addSound(R.drawable.abnm_107_pl, getAudio("o_"));
			addSound(R.drawable.abnm_109_pl, getAudio("s_"));
			addSound(R.drawable.abnm_111_pl, getAudio("z_"));
			addSound(R.drawable.abnm_113_pl, getAudio("z__"));
		}
		// animal kingdom
		addSound(R.drawable.anml_1, getAudio("lion"), R.raw.lion_sound);
		addSound(R.drawable.anml_3, getAudio("alligator"), R.raw.alligator_sound);
		addSound(R.drawable.anml_5, getAudio("rhinoceros"), R.raw.rhinoceros_sound);
		addSound(R.drawable.anml_11, getAudio("hippopotamus"), R.raw.hippopotamus_sound);
		addSound(R.drawable.anml_13, getAudio("zebra"), R.raw.zebra_sound);
		addSound(R.drawable.anml_15, getAudio("monkey"), R.raw.monkey_sound);
		addSound(R.drawable.anml_17, getAudio("camel"), R.raw.camel_sound);
		addSound(R.drawable.anml_19, getAudio("giraffe"));
		addSound(R.drawable.anml_21, getAudio("elephant"), R.raw.elephant_sound);
		addSound(R.drawable.anml_23, getAudio("tiger"), R.raw.tiger_bengal_roar_03);
		addSound(R.drawable.anml_27, getAudio("snake"));
		addSound(R.drawable.anml_33, getAudio("pig"), R.raw.pig_vocalizing_many_05);
		// The sheep thumbnail plays the goat_sound effect.
		addSound(R.drawable.anml_75, getAudio("sheep"), R.raw.goat_sound);
		addSound(R.drawable.anml_37, getAudio("chicken"), R.raw.chicken_cackle03);
		addSound(R.drawable.anml_39, getAudio("cow"), R.raw.single_cow);
		addSound(R.drawable.anml_25, getAudio("flamingo"), R.raw.flamingo_sound);
		addSound(R.drawable.anml_53, getAudio("chick"), R.raw.chick_sound);
		addSound(R.drawable.anml_29, getAudio("bee"), R.raw.bee_sound);
		addSound(R.drawable.anml_41, getAudio("frog"), R.raw.frog_sound);
		addSound(R.drawable.anml_9, getAudio("parrot"), R.raw.parrot_sound);
		addSound(R.drawable.anml_31, getAudio("penguin"), R.raw.penguin_sound);
		addSound(R.drawable.anml_57, getAudio("eagle"), R.raw.eagle_sound);
		addSound(R.drawable.anml_47, getAudio("worm"));
		addSound(R.drawable.anml_69, getAudio("sea_horse"));
		addSound(R.drawable.anml_45, getAudio("fish"));
		addSound(R.drawable.anml_55, getAudio("snail"));
		addSound(R.drawable.anml_35, getAudio("horse"), R.raw.horse_whinny_exterior_02);
		addSound(R.drawable.anml_43, getAudio("fox"), R.raw.fox_sound_v1);

		addSound(R.drawable.anml_7, getAudio("ox"));
		addSound(R.drawable.anml_49, getAudio("turtle"));
		addSound(R.drawable.anml_51, getAudio("bear"), R.raw.bear_sound);
		addSound(R.drawable.anml_77, getAudio("dog"), R.raw.dog_sound);
		addSound(R.drawable.anml_79, getAudio("rabbit"), R.raw.rabbit_sound);
		addSound(R.drawable.anml_63, getAudio("bird"), R.raw.bird_sound);
		addSound(R.drawable.anml_81, getAudio("cat"), R.raw.cat_sound);
		addSound(R.drawable.anml_83, getAudio("duck"));

		// Both this entry and the next target anml_71. A language in both lists gets "seal" first
		// and then "walrus", so the result depends on how addSound treats a repeated key. Keep
		// these two blocks in this order.
		if (isFullAudioSupport()) {
			addSound(R.drawable.anml_71, getAudio("seal"), R.raw.walrus_sound);
		}

		if (isEnglish() || isRussian() || isDutch() || isPortuguese() || isPolish() || isTurkish()) {

			addSound(R.drawable.anml_71, getAudio("walrus"), R.raw.walrus_sound);
		}

		// fruits
		addSound(R.drawable.frg_1, getAudio("banana"));
		addSound(R.drawable.frg_3, getAudio("watermelon"));
		// Each ternary below picks a fallback word for languages without the more specific
		// recording. Only the word is swapped; the thumbnail stays the same. For example, frg_5
		// says "blackberry" in a language where hasRaspberry() is false.
		addSound(R.drawable.frg_5, hasRaspberry() ? getAudio("rasberry") : getAudio("blackberry"));
		addSound(R.drawable.frg_7, getAudio("pineapple"));
		addSound(R.drawable.frg_9, getAudio("onion"));
		addSound(R.drawable.frg_11, hasPlum() ? getAudio("plum") : getAudio("peach"));
		addSound(R.drawable.frg_13, getAudio("corn"));
		addSound(R.drawable.frg_15, getAudio("strawberry"));
		addSound(R.drawable.frg_17, hasYellowPepper() ? getAudio("yellow_pepper") : getAudio("pepper"));
		addSound(R.drawable.frg_19, getAudio("apple"));
		addSound(R.drawable.frg_21, getAudio("fr_orange"));
		// In languages without a chili recording, this falls back to "pepper". That is the same
		// word frg_17 uses when hasYellowPepper() is false.
		addSound(R.drawable.frg_23, hasChili() ? getAudio("chili") : getAudio("pepper"));
		addSound(R.drawable.frg_25, getAudio("eggplant"));
		addSound(R.drawable.frg_27, getAudio("lemon"));
		addSound(R.drawable.frg_29, getAudio("lettuce"));
		addSound(R.drawable.frg_31, getAudio("grape"));
		addSound(R.drawable.frg_33, getAudio("apple"));
		addSound(R.drawable.frg_35, getAudio("peas"));
		addSound(R.drawable.frg_37, getAudio("carrots"));
		addSound(R.drawable.frg_39, hasPumpkin() ? getAudio("pumpkin") : getAudio("gourd"));
		addSound(R.drawable.frg_41, getAudio("cucumber"));
		addSound(R.drawable.frg_43, getAudio("tomato"));
		addSound(R.drawable.frg_45, getAudio("radish"));
		addSound(R.drawable.frg_47, getAudio("blackberry"));
		addSound(R.drawable.frg_49, getAudio("garlic"));
		addSound(R.drawable.frg_51, getAudio("potato"));
		addSound(R.drawable.frg_53, getAudio("broccoli"));
		addSound(R.drawable.frg_55, getAudio("pear"));
		addSound(R.drawable.frg_57, getAudio("cherry"));
		addSound(R.drawable.frg_59, getAudio("radish"));
		addSound(R.drawable.frg_61, getAudio("kiwi"));
		addSound(R.drawable.frg_63, getAudio("melon"));
		addSound(R.drawable.frg_65, getAudio("mango"));
		addSound(R.drawable.frg_67, getAudio("pomegranate"));
		addSound(R.drawable.frg_69, getAudio("pear"));
		addSound(R.drawable.frg_71, getAudio("peach"));

		// transport
		addSound(R.drawable.trs_3, R.raw.aircraft1);
		addSound(R.drawable.trs_5, R.raw.car_honk);
		addSound(R.drawable.trs_9, R.raw.air_horn);
		addSound(R.drawable.trs_11, R.raw.truck_sound);
		addSound(R.drawable.trs_13, R.raw.tractor1);

		addSound(R.drawable.trs_17, R.raw.helicopter);
		addSound(R.drawable.trs_23, R.raw.cable_car_1);
		addSound(R.drawable.trs_33, R.raw.cable_car_1);

		addSound(R.drawable.trs_31, R.raw.bus_sound_3);

		addSound(R.drawable.trs_51, R.raw.bus_sound_3);

		addSound(R.drawable.trs_25, R.raw.helicopter);
		addSound(R.drawable.trs_45, R.raw.helicopter);
		addSound(R.drawable.trs_55, R.raw.car_honk);
		addSound(R.drawable.trs_39, R.raw.truck_sound);

		addSound(R.drawable.trs_29, R.raw.aircraft2);
		addSound(R.drawable.trs_43, R.raw.aircraft2);
		addSound(R.drawable.trs_57, R.raw.aircraft1);
		addSound(R.drawable.trs_61, R.raw.aircraft2);

		addSound(R.drawable.trs_67, R.raw.car_honk_02);
		addSound(R.drawable.trs_69, R.raw.car_honk_03);

		addSound(R.drawable.trs_71, R.raw.bus_sound_3);

		// Dino
		addSound(R.drawable.din_1, getAudio("tyrannosaurus_rex"), R.raw.brontosaur_whirr);
		addSound(R.drawable.din_3, getAudio("pterodactyl"), R.raw.dino_groan_mono1);
		addSound(R.drawable.din_5, getAudio("stegosaurus"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_7, getAudio("apatosaurus"), R.raw.dino_ror_mono);
		addSound(R.drawable.din_9, getAudio("triceratops"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_11, R.raw.dinosaur_creature);
		addSound(R.drawable.din_13, getAudio("tyrannosaurus_rex"), R.raw.dinosaur_growl);
		addSound(R.drawable.din_15, getAudio("archaeopteryx"), R.raw.dinosaur_herbivore);
		addSound(R.drawable.din_17, R.raw.brontosaur_whirr);
		addSound(R.drawable.din_19, getAudio("apatosaurus"), R.raw.dinosaur_monster);
		addSound(R.drawable.din_21, getAudio("suchomimus"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_23, getAudio("tyrannosaurus_rex"), R.raw.brontosaur_whirr);
		addSound(R.drawable.din_25, getAudio("tyrannosaurus_rex"), R.raw.dinosaur_unhappy);
		addSound(R.drawable.din_27, getAudio("triceratops"), R.raw.pthero_reptile_moans);
		addSound(R.drawable.din_29, R.raw.brontosaur_whirr);
		addSound(R.drawable.din_31, getAudio("ankylosaurus"), R.raw.dino_ror_mono);
		addSound(R.drawable.din_33, getAudio("stegosaurus"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_35, getAudio("stegosaurus"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_37, getAudio("apatosaurus"), R.raw.dinosaur_monster);
		addSound(R.drawable.din_39, getAudio("pterodactyl"), R.raw.fly_dino_1);
		addSound(R.drawable.din_41, getAudio("stegosaurus"), R.raw.dinosaur_herbivore);
		addSound(R.drawable.din_43, getAudio("tyrannosaurus_rex"), R.raw.dinosaur_growl);
		addSound(R.drawable.din_45, getAudio("apatosaurus"), R.raw.pthero_reptile_moans);
		addSound(R.drawable.din_47, getAudio("stegosaurus"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_49, getAudio("triceratops"), R.raw.dinosaur_growl);
		addSound(R.drawable.din_51, R.raw.dinosaur_herbivore);
		addSound(R.drawable.din_53, getAudio("pterodactyl"), R.raw.fly_dino_2);
		addSound(R.drawable.din_55, R.raw.dino_ror_mono);
		addSound(R.drawable.din_57, getAudio("tyrannosaurus_rex"), R.raw.dino_groan_mono2);
		addSound(R.drawable.din_59, getAudio("apatosaurus"), R.raw.dino_scresh_mono);
		addSound(R.drawable.din_61, getAudio("stegosaurus"), R.raw.dinosaur_unhappy);
		addSound(R.drawable.din_63, getAudio("pterodactyl"), R.raw.fly_dino_3);
		addSound(R.drawable.din_65, getAudio("triceratops"), R.raw.brontosaur_whirr);
		addSound(R.drawable.din_67, getAudio("tyrannosaurus_rex"), R.raw.pthero_reptile_moans);
		addSound(R.drawable.din_69, R.raw.dinosaur_creature);
		addSound(R.drawable.din_71, getAudio("spinosaurus"), R.raw.dinosaur_growl);
	}

	/**
	 * This list and the ones below decide which fruit word is requested. A language listed here
	 * must have the matching recording available through getAudio.
	 */
	private boolean hasYellowPepper() {
		return isEnglish() || isGerman() || isRussian() || isFrench() || isPortuguese() || isDutch() || isPolish()
				|| isSpanish() || isTurkish() || isArabic();
	}

	private boolean hasChili() {
		return isEnglish() || isGerman() || isFrench() || isRussian() || isPortuguese() || isDutch() || isPolish()
				|| isSpanish() || isArabic() || isTurkish();
	}

	private boolean hasRaspberry() {
		return isEnglish() || isRussian() || isDutch() || isFrench() || isPortuguese() || isPolish() || isTurkish()
				|| isFrench();
	}

	private boolean hasPumpkin() {
		return isEnglish() || isRussian() || isDutch() || isPortuguese() || isPolish() || isTurkish();
	}

	private boolean hasPlum() {
		return isEnglish() || isRussian() || isDutch() || isPortuguese() || isPolish() || isTurkish();
	}

	/**
	 * Each of these checks reads m_data.m_languageService, so m_data must be set before
	 * fillQuestionSounds runs.
	 */
	private boolean isGerman() {
		return m_data.m_languageService.isGerman();
	}

	private boolean isSpanish() {
		return m_data.m_languageService.isSpanish();
	}

	private boolean isArabic() {
		return m_data.m_languageService.isArabic();
	}

	private boolean isEnglish() {
		return m_data.m_languageService.isEnglish();
	}

	private boolean isPortuguese() {
		return m_data.m_languageService.isPortuguese();
	}

	/**
	 * This list gates the "seal" entry. It is separate from the walrus list below, and a language
	 * can be in either one, in both, or in neither.
	 */
	private boolean isFullAudioSupport() {
		return isJapanese() || isFrench() || isItalian() || isGerman() || isArabic() || isSpanish() || isRussian()
				|| isDutch() || isPortuguese() || isPolish() || isTurkish();
	}

	private boolean isRussian() {
		return m_data.m_languageService.isRussian();
	}

	private boolean isPolish() {
		return m_data.m_languageService.isPolish();
	}

	private boolean isItalian() {
		return m_data.m_languageService.isItalian();
	}

	private boolean isJapanese() {
		return false;
	}

	private boolean isFrench() {
		return m_data.m_languageService.isFrench();
	}

	private boolean isTurkish() {
		return m_data.m_languageService.isTurkish();
	}
	
	private boolean isDutch() {
		return m_data.m_languageService.isDutch();
	}
}

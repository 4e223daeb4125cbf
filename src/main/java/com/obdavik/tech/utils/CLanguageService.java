/*
 * Keeps the app-wide current language as a flag drawable id and derives from it the language
 * checks, a two-letter code and resource-name suffixes. A single instance is created on first
 * call, and its initial flag comes from CApplicationController's language checks. The flag cycles
 * through a fixed list. Image and audio lookups append the current language's suffix to a base
 * resource name.
 */
package com.obdavik.tech.utils;

import android.app.Activity;
import android.content.Context;

import com.obdavik.tech.general.utils.ImageService;
import com.obdavik.tech.shadow.lib.R;

public class CLanguageService {
    
	static private CLanguageService m_instance = null;
	
	private Context m_context;
	private CApplicationController m_applicationController;
	
	/**
	 * Only the first caller's activity is kept. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static CLanguageService instance(Activity context) {
		
		if (m_instance == null) {
			m_instance = new CLanguageService(context);
		}
		return m_instance;
	}
	
    /**
     * Parallel to m_flagSuffixes: the same index gives a language's flag and its resource-name
     * suffix, so both arrays must keep the same order and length.
     */
    private Integer m_flagIcons[] = {
    		R.drawable.flag_en_gb, 
    		R.drawable.flag_en,
    		R.drawable.flag_de,
    		R.drawable.flag_es,
    		R.drawable.flag_ru,
    		R.drawable.flag_fr,
    		R.drawable.flag_it,
    		R.drawable.flag_tr,
    		R.drawable.flag_pt,
    		R.drawable.flag_ar,
    		R.drawable.flag_nl,
    		R.drawable.flag_pl};
    
    private String m_flagSuffixes[] = {
    		"_en_gb",
    		"",
    		"_de",
    		"_es",
    		"_ru",
    		"_fr",
    		"_it",
    		"_tr",
    		"_pt",
    		"_ar",
    		"_nl",
    		"_pl",
    };
    
    
	private Integer m_currentFlag;
	
    private CLanguageService(Activity context) {
	
    	m_context = context;
    	m_applicationController = CApplicationController.instance(context);
		m_currentFlag = getDefaultLanguageIcon();	    	
    }
    
    /**
     * An id not in the list yields index 0, so an unknown flag falls back to the first entry's
     * suffix.
     */
    private Integer getFlagIndex(Integer flagIcon) {
		for (int i=0 ; i < m_flagIcons.length ; i++) {
			if (m_flagIcons[i].equals(flagIcon)) {
				return i;
			}
		}
 		return 0;
    }
    
	private Integer getDefaultLanguageIcon() {
    	
		// The first matching check wins. When none match, the result is the first flag in the
		// list.
		Integer flagIcon = 
			m_applicationController.isFrench() 		? R.drawable.flag_fr :
			m_applicationController.isGerman() 		? R.drawable.flag_de :
			m_applicationController.isItalian() 	? R.drawable.flag_it :
			m_applicationController.isTurkish() 	? R.drawable.flag_tr :
			m_applicationController.isPortuguese() 	? R.drawable.flag_pt :
			m_applicationController.isSpanish() 	? R.drawable.flag_es :
			m_applicationController.isArabic() 		? R.drawable.flag_ar :
			m_applicationController.isRussian() 	? R.drawable.flag_ru :
			m_applicationController.isDutch() 		? R.drawable.flag_nl :
			m_applicationController.isPolish() 		? R.drawable.flag_pl :
			m_applicationController.isUSAEnglish() 	? R.drawable.flag_en :
			R.drawable.flag_en_gb;
		
		return flagIcon;
	}
    
    public Integer getCurrentLanguageFlagIcon() {
		return m_currentFlag;
	}

    public void changeToNextLanguage() {
		
    	// Wraps from the last flag to the first. For example, index 11 + 1 = 12 and 12 % 12 = 0.
    	Integer nextIndex = (getFlagIndex(m_currentFlag) + 1);
		m_currentFlag = m_flagIcons[nextIndex % m_flagIcons.length];
	}
    
	/*
	 * Audio and image file names should have the 
	 * same name, but with language suffix. 
	 * 
	 * If such an image does not exist - the original file name
	 * is taken and used.
	 */
    
    public Integer getImageThumbId(String imageName) {
    	
    	Integer currLanguageIndex = getFlagIndex(m_currentFlag);
		// For example, "apple" with the German flag becomes "apple_de".
		String languageSpecificImageName = imageName + m_flagSuffixes[currLanguageIndex];
		
		Integer languageSpecificThumbId = 
			ImageService.getImageThumbId(m_context, languageSpecificImageName);
		// A result of 0 means no language-specific image was found, so the base name is tried
		// instead.
		if (languageSpecificThumbId == 0) {
			
			// Try to use the general language
			languageSpecificThumbId = 
					ImageService.getImageThumbId(m_context, imageName);
		}
		
		return languageSpecificThumbId;
	}
    
    public static Integer getAudioResourceId(Context context, String name)
	{
		// getIdentifier returns 0 when no raw resource has that name.
		return context.getResources().getIdentifier(name, "raw", context.getPackageName());
	}
    

    public Integer getAudioResourceId(String audioFileName) {
    	
    	Integer currLanguageIndex = getFlagIndex(m_currentFlag);
		// Unlike getImageThumbId, there is no fallback to the base name, so a missing
		// language-specific file yields 0.
		String languageSpecificAudioFileName = audioFileName + m_flagSuffixes[currLanguageIndex];
		
		Integer languageSpecificAudioResourceId = 
			getAudioResourceId(m_context, languageSpecificAudioFileName);

		return languageSpecificAudioResourceId;
	}
    
    public boolean isEnglish() {
		// Both English flags count as English.
		return ((m_currentFlag == R.drawable.flag_en) || (m_currentFlag == R.drawable.flag_en_gb));
	}
    
    public boolean isTurkish() {
		return (m_currentFlag == R.drawable.flag_tr);
	}
    public boolean isGerman() {
    	return (m_currentFlag == R.drawable.flag_de);
	}
    public boolean isSpanish() {
    	return (m_currentFlag == R.drawable.flag_es);
	}
    public boolean isFrench() {
    	return (m_currentFlag == R.drawable.flag_fr);
	}
    public boolean isItalian() {
    	return (m_currentFlag == R.drawable.flag_it);
	}
    public boolean isPortuguese() {
    	return (m_currentFlag == R.drawable.flag_pt);
	}
    public boolean isArabic() {
    	return (m_currentFlag == R.drawable.flag_ar);	
    }
    public boolean isRussian() {
    	return (m_currentFlag == R.drawable.flag_ru);
	}
    public boolean isDutch() {
    	return (m_currentFlag == R.drawable.flag_nl);
	}
    public boolean isPolish() {
    	return (m_currentFlag == R.drawable.flag_pl);
	}
    
	public Integer[] getFlags() {
		// Returns a copy, so callers cannot reorder the internal list that the suffix indexes
		// depend on.
		return m_flagIcons.clone();
	}
	public int getCurrentflagIndex() {
		return getFlagIndex(m_currentFlag);
	}
	public void setCurrentflag(Integer flagIcon) {
		// Any id is stored. An id outside the list makes every language check false, so
		// getCurrentLanguageSymbol returns "en".
		m_currentFlag = flagIcon;
	}	
	
	public String getCurrentLanguageSymbol() {
		
		return 
			isEnglish() 	? "en" :
			isArabic() 		? "ar" :
			isTurkish() 	? "tr" :
			isSpanish() 	? "es" :
			isFrench() 		? "fr" :
			isPortuguese() 	? "pt" :
			isDutch() 		? "nl" :
			isGerman() 		? "de" :
			isPolish() 		? "pl" :
			isRussian() 	? "ru" :
			isItalian() 	? "it" :
			"en";
	}
}

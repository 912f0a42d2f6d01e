/*
 * Holds two parallel arrays of nine entries, filled in the constructor: the base names of the raw
 * sound resources and the button captions for them. Index i in one array matches index i in the
 * other.
 */
package com.telvirix.psisoundboard.lite;

public class CommonClass {
	/**
	 * Both arrays are sized from this value when the object is built, so changing it later does
	 * not resize them. PSSound loops from 0 to this value to build its buttons.
	 */
	public int maxarray = 9;
	final String[] FilenameArray = new String[maxarray];
	final String[] CaptionArray = new String[maxarray];
	   
	public CommonClass(){
		FilenameArray[0] = "plan_of_letters";
		FilenameArray[1] = "lets_hv_a_baby";
		FilenameArray[2] = "loved_u_than_n_there";
		FilenameArray[3] = "ps_iloveu";
		FilenameArray[4] = "day_i_ay";
		FilenameArray[5] = "wt_women_wants";
		FilenameArray[6] = "end_of_life";
		FilenameArray[7] = "cnt_say_goodbye";
		FilenameArray[8] = "m_not_gng_anywhere";
		
		CaptionArray[0] = "Plan of Letters";
		CaptionArray[1] = "Lets have a baby.. la la la";
		CaptionArray[2] = "i Loved you than and there";
		CaptionArray[3] = "P. S. I Love You";
		CaptionArray[4] = "Day I Ay.. I Ay..(Song)";
		CaptionArray[5] = "What women actually wants...(Sacred Secret)";
		CaptionArray[6] = "End of Life";
		CaptionArray[7] = "Can't say Goodbye";
		CaptionArray[8] = "I am not going Anywhere";
	}
}

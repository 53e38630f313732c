/*
 * Maps each smiley text code to its drawable resource id, in the order the picker shows them. The
 * 28th constant and the last constant are delete keys named by getDelBtn. With 28 entries per
 * page, each of the two picker pages therefore ends with a delete key.
 */
package afm.widget.smilies;

import afm.aframe.R;

public enum SmiliesEnum {

	SMILE("[):]", R.drawable.ee_1),

	HAPPY("[:D]", R.drawable.ee_2),

	SURPRISE("[;)]", R.drawable.ee_3),

	RIDICULE("[:-o]", R.drawable.ee_4),

	CURE("[:p]", R.drawable.ee_5),

	QUERY("[(H)]", R.drawable.ee_6),

	CRY("[:@]", R.drawable.ee_7),

	SPIT("[:s]", R.drawable.ee_8),

	HEARTBEAT("[:$]", R.drawable.ee_9),

	WRONGED("[:(]", R.drawable.ee_10),

	KISS("[:'(]", R.drawable.ee_11),

	ANGRY("[:|]", R.drawable.ee_12),

	BESILLY("[(a)]", R.drawable.ee_13),

	SNICKER("[8o|]", R.drawable.ee_14),

	SHY("[8-|]", R.drawable.ee_15),

	GRIMACE("[+o(]", R.drawable.ee_16),

	SIGH("[<o)]", R.drawable.ee_17),

	SLEEP("[|-)]", R.drawable.ee_18),

	PICKNOSE("[*-)]", R.drawable.ee_19),

	WONDER("[:-#]", R.drawable.ee_20),

	HANDCLAP("[:-*]", R.drawable.ee_21),

	ILIVE("[^o)]", R.drawable.ee_22),

	CONTEMPT("[8-)]", R.drawable.ee_23),

	SIDE("[(|)]", R.drawable.ee_24),

	TANGLE("[(u)]", R.drawable.ee_25),

	IHALO("[(S)]", R.drawable.ee_26),

	DEEO("[(*)]", R.drawable.ee_27),

	DEL1(getDelBtn(), R.drawable.smilies_del_btn_selector),

	OHYEAH("[(#)]", R.drawable.ee_28),

	SHAME("[(R)]", R.drawable.ee_29),

	PRIDE("[({)]", R.drawable.ee_30),

	SHUTUP("[(})]", R.drawable.ee_31),

	BESIDE("[(k)]", R.drawable.ee_32),

	TITTER("[(F)]", R.drawable.ee_33),

	PASSBY("[(W)]", R.drawable.ee_34),

	CRAZY("[(D)]", R.drawable.ee_35),

	DEL3(getDelBtn(), R.drawable.smilies_del_btn_selector);

	private String smiliesName;;
	private int smiliesId;

	private SmiliesEnum(String smiliesName, int smiliesId) {
		this.smiliesName = smiliesName;
		this.smiliesId = smiliesId;
	}

	/**
	 * Returns the id of the first constant whose code matches, or 0 when none does, including for
	 * null.
	 */
	public static int getSmiliesId(String smiliesName) {
		int id = 0;

		for (SmiliesEnum smilies : SmiliesEnum.values()) {
			if (smilies.smiliesName.equals(smiliesName)) {
				id = smilies.smiliesId;
				break;
			}
		}
		return id;
	}

	/**
	 * Returns the constant's own name, such as SMILE, not its text code. The delete drawable
	 * resolves to DEL1, and an unknown id gives null.
	 */
	public static String getSmiliesName(int smiliesId) {
		String name = null;
		for (SmiliesEnum smilies : SmiliesEnum.values()) {
			if (smilies.smiliesId == smiliesId) {
				name = SmiliesEnum.valueOf(smilies.name()).name();
				break;
			}
		}
		return name;
	}

	public static String getDelBtn() {
		return "delBtn";
	}

	public String getSmiliesName() {
		return this.smiliesName;
	}

	/**
	 * Changes the shared enum constant, so every later lookup sees the new value.
	 */
	public void setSmiliesName(String smiliesName) {
		this.smiliesName = smiliesName;
	}

	public int getSmiliesId() {
		return this.smiliesId;
	}

	public void setSmiliesId(int smiliesId) {
		this.smiliesId = smiliesId;
	}
}

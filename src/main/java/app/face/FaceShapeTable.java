/*
 * Builds a fixed table of twenty-one FaceShape layouts in a static initializer. The initializer
 * runs once when the class is first initialized, so every getLayout call sees a filled table. Each
 * entry is one chained expression on a new FaceShape, and any point its chain leaves out stays
 * null in that entry. getLayout hands back the stored instance itself, so a setter called on a
 * returned shape changes it for every later caller. The array is public and not final, so other
 * code can also replace or clear its slots.
 */
package app.face;

import carwash.engine.Vector2;

public class FaceShapeTable {
	
	// Predefined face shapes, looked up by layout number
	public static FaceShape[] layouts = new FaceShape[21];
	
	static {
		// Every entry sets the scale, chin, mouth, centre brow, both eyes and the left ear; the
		// other points vary between entries. This entry, like entries 1 to 8 and 10, never sets
		// the side brows, so getLeftBrow and getRightBrow return null for it. Its scale of .95
		// ties with entry 3 for the largest in the table.
		layouts[0] = new FaceShape()
				.setBrow(Vector2.of(0, -.0535f))
				.setLeftEye(Vector2.of(-.33f, .23f))
				.setRightEye(Vector2.of(.08f, .24f))
				.setLeftEar(Vector2.of(-.48f, .06f))
				.setLeftTemple(Vector2.of(-.36f, 0))
				.setRightEar(Vector2.of(-.06f, .06f))
				.setRightTemple(Vector2.of(.08f, 0))
				.setScale(0.95f)
				.setChin(Vector2.of(0, .495f))
				.setMouth(Vector2.of(1, 1.22f));
		
		layouts[1] = new FaceShape()
				.setBrow(Vector2.of(0, -.0970f))
				.setLeftEye(Vector2.of(-.29f, .25f))
				.setRightEye(Vector2.of(.14f, .25f))
				.setLeftEar(Vector2.of(-.464f, .21f))
				.setLeftTemple(Vector2.of(-.364f, .13f))
				.setRightEar(Vector2.of(.005f, .20f))
				.setRightTemple(Vector2.of(.094f, .13f))
				.setScale(.70f)
				.setChin(Vector2.of(0, .575f))
				.setMouth(Vector2.of(.97f, 1.20f));
		
		layouts[2] = new FaceShape()
				.setBrow(Vector2.of(0, -.0857f))
				.setLeftEye(Vector2.of(-.345f, .20f))
				.setRightEye(Vector2.of(.12f, .22f))
				.setLeftEar(Vector2.of(-.520f, .174f))
				.setLeftTemple(Vector2.of(-.39f, .105f))
				.setRightEar(Vector2.of(-.052f, .178f))
				.setRightTemple(Vector2.of(.095f, .109f))
				.setScale(.74f)
				.setChin(Vector2.of(0, .560f))
				.setMouth(Vector2.of(.98f, 1.17f));
		
		// Entries 3 and 4 share the chin point (0, .632). Entry 4 pulls the left eye inward, from
		// x -.32 to -.245.
		layouts[3] = new FaceShape()
				.setBrow(Vector2.of(0, -.1240f))
				.setLeftEye(Vector2.of(-.32f, .21f))
				.setRightEye(Vector2.of(.11f, .20f))
				.setLeftEar(Vector2.of(-.49f, .195f))
				.setLeftTemple(Vector2.of(-.35f, .13f))
				.setRightEar(Vector2.of(-.024f, .195f))
				.setRightTemple(Vector2.of(.10f, .13f))
				.setScale(.95f)
				.setChin(Vector2.of(0, .632f))
				.setMouth(Vector2.of(.97f, 1.18f));
		
		layouts[4] = new FaceShape()
				.setBrow(Vector2.of(0, -.1180f))
				.setLeftEye(Vector2.of(-.245f, .16f))
				.setRightEye(Vector2.of(.09f, .16f))
				.setLeftEar(Vector2.of(-.436f, .19f))
				.setLeftTemple(Vector2.of(-.333f, .12f))
				.setRightEar(Vector2.of(-.071f, .19f))
				.setRightTemple(Vector2.of(.077f, .12f))
				.setScale(.93f)
				.setChin(Vector2.of(0, .632f))
				.setMouth(Vector2.of(.99f, 1.2f));
		
		layouts[5] = new FaceShape()
				.setBrow(Vector2.of(0, -.0770f))
				.setLeftEye(Vector2.of(-.310f, .23f))
				.setRightEye(Vector2.of(.08f, .23f))
				.setLeftEar(Vector2.of(-.500f, .13f))
				.setLeftTemple(Vector2.of(-.335f, .07f))
				.setRightEar(Vector2.of(-.060f, .13f))
				.setRightTemple(Vector2.of(.11f, .07f))
				.setScale(.87f)
				.setChin(Vector2.of(0, .564f))
				.setMouth(Vector2.of(1, 1.1f));
		
		layouts[6] = new FaceShape()
				.setBrow(Vector2.of(0, -.0920f))
				.setLeftEye(Vector2.of(-.29f, .24f))
				.setRightEye(Vector2.of(.14f, .24f))
				.setLeftEar(Vector2.of(-.449f, .177f))
				.setLeftTemple(Vector2.of(-.305f, .109f))
				.setRightEar(Vector2.of(-.007f, .177f))
				.setRightTemple(Vector2.of(.125f, .104f))
				.setScale(.8f)
				.setChin(Vector2.of(0, .575f))
				.setMouth(Vector2.of(1f, 1.2f));
		
		// Sets no right ear, right temple or side brows, so those four getters return null for
		// this entry. It is the only entry with a negative chin x (-.083). Its mouth y of 3.8 is
		// far above the rest, where the largest is 1.4.
		layouts[7] = new FaceShape()
				.setBrow(Vector2.of(0, -.0370f))
				.setLeftEye(Vector2.of(-.29f, .34f))
				.setRightEye(Vector2.of(.14f, .34f))
				.setLeftEar(Vector2.of(-.549f, .167f))
				.setLeftTemple(Vector2.of(-.447f, .034f))
				.setScale(.53f)
				.setChin(Vector2.of(-.083f, .435f))
				.setMouth(Vector2.of(.95f, 3.8f));
		
		// Holds two extremes of the table: the most negative centre brow y (-.158) and the largest
		// chin y (.682).
		layouts[8] = new FaceShape()
				.setBrow(Vector2.of(0, -.1580f))
				.setLeftEye(Vector2.of(.145f, .16f))
				.setRightEye(Vector2.of(.145f, .16f))
				.setLeftEar(Vector2.of(-.446f, .255f))
				.setLeftTemple(Vector2.of(-.343f, .185f))
				.setRightEar(Vector2.of(-.111f, .255f))
				.setRightTemple(Vector2.of(.037f, .185f))
				.setScale(0.83f)
				.setChin(Vector2.of(0, .682f))
				.setMouth(Vector2.of(.99f, 1.2f));
		
		// First entry to set the side brows. Every later entry except 10 repeats the same pair,
		// left (-.349, .160) and right (-.246, .090), so a change meant for all of them has to be
		// made in each entry.
		layouts[9] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.280f, .26f))
				.setRightEye(Vector2.of(.09f, .26f))
				.setLeftEar(Vector2.of(-.503f, .16f))
				.setLeftTemple(Vector2.of(-.400f, .09f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.021f, .16f))
				.setRightTemple(Vector2.of(.127f, .09f))
				.setScale(0.63f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		// Sets neither temple nor either side brow, so four points stay null here. The chin is
		// moved off centre to x .03, and the centre brow sits at y -.084.
		layouts[10] = new FaceShape()
				.setBrow(Vector2.of(0, -.0840f))
				.setLeftEye(Vector2.of(-.280f, .26f))
				.setRightEye(Vector2.of(.09f, .26f))
				.setLeftEar(Vector2.of(-.317f, .14f))
				.setRightEar(Vector2.of(0.05f, .14f))
				.setScale(0.63f)
				.setChin(Vector2.of(0.03f, .577f))
				.setMouth(Vector2.of(.89f, 1f));
		
		// Entries 9 and 11 to 20 share the centre brow y of -.0720 and the chin (0, .522). In this
		// entry the ears are not level: the left is at y .14 and the right at .20.
		layouts[11] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.180f, .26f))
				.setRightEye(Vector2.of(.09f, .26f))
				.setLeftEar(Vector2.of(-.373f, .14f))
				.setLeftTemple(Vector2.of(-.330f, .09f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.065f, .20f))
				.setRightTemple(Vector2.of(.07f, .10f))
				.setScale(0.65f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.69f, 1f));
		
		layouts[12] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.180f, .17f))
				.setRightEye(Vector2.of(.09f, .17f))
				.setLeftEar(Vector2.of(-.423f, .14f))
				.setLeftTemple(Vector2.of(-.320f, .10f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(.035f, .16f))
				.setRightTemple(Vector2.of(.127f, .09f))
				.setScale(0.63f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		layouts[13] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.280f, .22f))
				.setRightEye(Vector2.of(.001f, .22f))
				.setLeftEar(Vector2.of(-.473f, .16f))
				.setLeftTemple(Vector2.of(-.370f, .09f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.120f, .16f))
				.setRightTemple(Vector2.of(.150f, .09f))
				.setScale(0.63f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		// On each side the ear and the temple are given the same point: (-.380, .11) on the left
		// and (.068, .11) on the right.
		layouts[14] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(50f, .16f))
				.setRightEye(Vector2.of(50f, .16f))
				.setLeftEar(Vector2.of(-.380f, .11f))
				.setLeftTemple(Vector2.of(-.380f, .11f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(.068f, .11f))
				.setRightTemple(Vector2.of(.068f, .11f))
				.setScale(0.73f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		layouts[15] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.250f, .21f))
				.setRightEye(Vector2.of(.09f, .21f))
				.setLeftEar(Vector2.of(-.463f, .09f))
				.setLeftTemple(Vector2.of(-.360f, .02f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.065f, .09f))
				.setRightTemple(Vector2.of(.127f, .02f))
				.setScale(0.73f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		// Places the left eye at x -.13, nearer zero than any other negative left eye x in the
		// table, with a scale of .55.
		layouts[16] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.13f, .23f))
				.setRightEye(Vector2.of(.09f, .23f))
				.setLeftEar(Vector2.of(-.395f, .16f))
				.setLeftTemple(Vector2.of(-.295f, .09f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(.061f, .16f))
				.setRightTemple(Vector2.of(.161f, .09f))
				.setScale(0.55f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		layouts[17] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.280f, .24f))
				.setRightEye(Vector2.of(.09f, .24f))
				.setLeftEar(Vector2.of(-.473f, .14f))
				.setLeftTemple(Vector2.of(-.370f, .07f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.061f, .14f))
				.setRightTemple(Vector2.of(.127f, .07f))
				.setScale(0.68f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		layouts[18] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.290f, .20f))
				.setRightEye(Vector2.of(.09f, .22f))
				.setLeftEar(Vector2.of(-.473f, .12f))
				.setLeftTemple(Vector2.of(-.370f, .05f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.085f, .13f))
				.setRightTemple(Vector2.of(.127f, .06f))
				.setScale(0.75f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.99f, 1.4f));
		
		// Entries 19 and 20 share both eyes and all the brow points. They differ in ear and temple
		// spread, mouth and scale. Here the ears sit at x -.323 and -.066, a span of .257.
		layouts[19] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.200f, .23f))
				.setRightEye(Vector2.of(.09f, .26f))
				.setLeftEar(Vector2.of(-.323f, .2f))
				.setLeftTemple(Vector2.of(-.260f, .13f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(-.066f, .2f))
				.setRightTemple(Vector2.of(.127f, .13f))
				.setScale(0.5f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(.89f, 1.1f));
		
		// Spreads the ears to x -.473 and .096, a span of .569, more than twice that of entry 19.
		// Its scale of .45 is the smallest in the table.
		layouts[20] = new FaceShape()
				.setBrow(Vector2.of(0, -.0720f))
				.setLeftEye(Vector2.of(-.200f, .23f))
				.setRightEye(Vector2.of(.09f, .26f))
				.setLeftEar(Vector2.of(-.473f, .2f))
				.setLeftTemple(Vector2.of(-.390f, .13f))
				.setLeftBrow(Vector2.of(-.349f, .160f))
				.setRightBrow(Vector2.of(-.246f, .090f))
				.setRightEar(Vector2.of(.096f, .2f))
				.setRightTemple(Vector2.of(.207f, .13f))
				.setScale(0.45f)
				.setChin(Vector2.of(0, .522f))
				.setMouth(Vector2.of(0.7f, .9f));
		
		
	}
	
	/**
	 * Looks up a shape by direct array index with no range check. For example, getLayout(3)
	 * returns the entry with scale .95 and chin (0, .632). getLayout(21) or getLayout(-1) throws
	 * ArrayIndexOutOfBoundsException. The result is the shared table entry, not a copy.
	 */
	public static FaceShape getLayout(int num) {
		return layouts[num];
	}
}

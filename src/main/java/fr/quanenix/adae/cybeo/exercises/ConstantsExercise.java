/*
 * Integer codes shared by the exercise code, in three groups: exercise kind, mark scale and a
 * quiz's preliminary answer state. Each group numbers its own values, so the same number recurs
 * across groups.
 */
package fr.quanenix.adae.cybeo.exercises;

public interface ConstantsExercise {
	public static final int TYPE_DOOR = 0;
	public static final int TYPE_QUIZZ = 1;
	public static final int TYPE_MODEL = 2;

	public static final int MARK_PERCENTAGE = 1;
	public static final int MARK_ON_TWENTY = 2;

	//Constants for preliminary status
	public static final int QUIZ_PREL_NOT_ANSWERED = 1;
	public static final int QUIZ_PREL_PARTLY_ANSWERED = 2;
	public static final int QUIZ_PREL_COMPLETELY_ANSWERED = 3;
}

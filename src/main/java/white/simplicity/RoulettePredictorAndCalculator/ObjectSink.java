package white.simplicity.RoulettePredictorAndCalculator;

// Accepts a value and discards it.
public final class ObjectSink {

	   /**
	    * The body is empty, so a call does nothing beyond evaluating its argument.
	    */
	   public static void consume(Object o) {
	   }

	}

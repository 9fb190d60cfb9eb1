package fr.quanenix.adae.cybeo.common.threadpool;

/**
 * A ThreadPool Interface<p>
 */
public interface ThreadPool {

   /**
    * Invoke the given <I>Runnable</I> to be dispatched <i>later</i> using
    * an available <I>Thread</I>.
    *
    * @param r The Runnable to invoke
    */
   public void invokeLater(Runnable r);

   /**
    * Return the count of pending Runnable's not yet serviced.
    *
    * @return The count of pending Runnable's not yet serviced.
    */
   public int getRunnableCount();

}

package fr.quanenix.adae.cybeo1.metier.chat;

import java.io.Serializable;

/**
 * Elément métier de test !<p>
 * Evènement vide.
 *
 */

public class TestEvent implements Serializable {
}

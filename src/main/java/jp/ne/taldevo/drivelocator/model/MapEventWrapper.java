/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.ne.taldevo.drivelocator.model;

class MapEventWrapper {
}

/*
 * Declares a member-less interface that only extends g24 for its implementers.
 */
package unnamed

interface ContentMarker : g24

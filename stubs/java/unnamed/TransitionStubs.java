// Stand-ins for AndroidX Transition types that the TransitionState remnant holds.
package unnamed;

class TransitionInfo {
}

class TransitionOwner {
}

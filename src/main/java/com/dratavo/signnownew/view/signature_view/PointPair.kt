/*
 * Groups two signature points as an ordered first and second.
 */
package com.dratavo.signnownew.view.signature_view

class PointPair(
        val first: SignaturePoint,
        val second: SignaturePoint
)

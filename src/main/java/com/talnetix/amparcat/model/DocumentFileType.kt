/*
 * Two kinds of stored document file: PDF or picture.
 */
package com.talnetix.amparcat.model

enum class DocumentFileType {
    PDF,
    Picture
}
